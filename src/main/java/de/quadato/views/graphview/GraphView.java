/*
 * Draws a line graph of a float array inside the view's padded area, with grid lines, min/mean/max
 * value labels on the left and up to three tiers of text labels along the bottom. onMeasure picks
 * a size whose height defaults to half the width, and onLayout stores the padded interior in
 * graphRect. onDraw reads graphRect, the public label and value fields, scaleFactor and offset on
 * each pass. The view can be zoomed horizontally by scaleFactor and scrolled by offset in pixels,
 * and the setters trigger a redraw. Finer label tiers appear only once the zoom reaches 2 and then
 * 4.
 */
package de.quadato.views.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.Disposable;
import de.quadato.common.ui.ViewUtil;
import de.quadato.views.R;

/**
 * A view showing basic line-graphs with support for offsets and scaling
 */

public class GraphView extends View
{
	public boolean showEndPoints = true;
	/**
	 * Scratch rectangle for the X label being drawn, so it can be centred within the widest
	 * label's width.
	 */
	public final Rect textBounds; // used for centering the X labels

	/**
	 * pointX and pointY are scratch coordinates reused by every drawing step in onDraw.
	 */
	public int pointCount, defaultWidth, strokeWidth, labelMargin, pointX, pointY, offset;

	public float scaleFactor = 1f;

	public float[] values;
	public String unitY = "";
	public String[] labelsX, labelsY, labelsZ;

	public final float pointRadius;
	public float minValue;
	public float maxValue;
	public final Rect labelBounds = new Rect();
	public final Rect leftArea = new Rect();
	public final Rect bottomArea = new Rect();
	/**
	 * Set in onLayout to the padded interior; onDraw and getMaxOffset read it, so both depend on a
	 * layout pass having run.
	 */
	public Rect graphRect;
	public Paint textPaint, pointPaint, linePaint;

	public GraphView(Context c, @Nullable AttributeSet attrs)
	{
		this(c, attrs, 0);
	}

	public GraphView(Context c, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(c, attrs, defStyleAttr);
		new PointF();
		new PointF();
		ViewUtil.dpToPx(c, 3);
		textBounds = new Rect();
		new Rect();
		new Rect();

		strokeWidth = ViewUtil.dpToPx(c, 3);
		int padding = ViewUtil.dpToPx(c, 50);
		this.labelMargin = ViewUtil.dpToPx(c, 10);
		// Sides get 50dp and top and bottom get 25dp, leaving room for the value labels on the
		// left and the X labels below.
		setPadding(padding, padding / 2, padding, padding / 2);

		graphRect = new Rect();

		pointPaint = new Paint();
		pointPaint.setAntiAlias(true);
		pointPaint.setColor(getResources().getColor(R.color.graphview_default_pointcolor));
		pointPaint.setStyle(Paint.Style.FILL);
		pointRadius = ViewUtil.dpToPx(c, 5);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setColor(getResources().getColor(R.color.graphview_default_graphcolor));
		linePaint.setStrokeWidth(strokeWidth);

		textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.graphview_default_textColor));
		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.graphview_default_textsize));
		textPaint.setFakeBoldText(true);

		defaultWidth = ViewUtil.dpToPx(c, 360);
		ViewUtil.dpToPx(c, 180);
	}

	/**
	 * Returns the current offset in pixels.
	 *
	 * @return	Offset in pixels
	 */
	@SuppressWarnings({"WeakerAccess", "unused"})	// API method
	public int getOffset()
	{
		return offset;
	}

	private int getMaxOffset()
	{
		// Extra width gained by zooming, which is how far the graph can scroll; for example a
		// 800px area at scale 2 gives 1600 - 800 = 800.
		return (int) (graphRect.width() * scaleFactor - graphRect.width());
	}

	/**
	 * Returns the currently set scaling factor of the graph.
	 *
	 * @return	The scaling factor
	 */
	@SuppressWarnings({"WeakerAccess", "unused"})	// API method
	@FloatRange(from = 1)
	public float getScaleFactor()
	{
		return scaleFactor;
	}

	/**
	 * Returns the current line thickness.
	 *
	 * @return	Line thickness in pixels
	 */
	@SuppressWarnings({"WeakerAccess", "unused"})	// API method
	public int getStrokeWidth()
	{
		return strokeWidth;
	}

	/**
	 * Returns the unit of the Y axis.
	 *
	 * @return the Unit of the Y axis
	 * @see #getValuesY()
	 */
	@SuppressWarnings({"WeakerAccess", "unused"})	// API method
	@NonNull
	public String getUnitY()
	{
		return unitY;
	}

	/**
	 * The Y labels are not exposed; this always returns null.
	 *
	 * @return null
	 */
	@Nullable
	public String[] getValuesY()
	{
		return null;
	}

	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(@NonNull Canvas canvas)
	{
		super.onDraw(canvas);

		float yLabelSteps = graphRect.height() / 4f;


		// Five horizontal grid lines split the graph height into four equal bands, drawn with
		// textPaint.
		for (int i = 0; i < 5; i++)
		{
			float startX = graphRect.left;
			float startY = yLabelSteps * i + graphRect.top;
			canvas.drawLine(startX, startY, graphRect.right, startY, textPaint);
		}

		// Y labels
		if (values != null && pointCount > 0)
		{
			// Calculate max and min value
			if (values.length == 0)
				throw new IllegalArgumentException("array");

			// minValue and maxValue are stored in fields because the graph block further down
			// scales points with them within the same draw pass.
			minValue = values[0];
			for (int i = 1; i < values.length; i++)
				if (values[i] < minValue)
					minValue = values[i];
			// A fractional minimum is floored: 2.3 becomes round(1.8) = 2.
			if (minValue % 1 != 0)
				minValue = Math.round(minValue - 0.5f);

			maxValue = values[0];
			for (int i = 1; i < values.length; i++)
				if (values[i] > maxValue)
					maxValue = values[i];
			// A fractional maximum is raised to the next half or whole step: 3.2 becomes 3.5 and
			// 3.7 becomes 4.
			if (maxValue % 1 != 0)
				maxValue = (int) maxValue + (maxValue % 1 <= 0.5f ? 0.5f : 1);
			// Keeps the range non-zero so the Y scale computed for the graph never divides by
			// zero.
			if (maxValue == minValue)
				maxValue += 1;

			// Midpoint rounded to two decimals: min 2 and max 3.5 give 2.75.
			float mean = Math.round(((maxValue - minValue) / 2f + minValue) * 100) * 0.01f;

			String text = String.valueOf(maxValue);
			textPaint.getTextBounds(text, 0, text.length(), labelBounds);
			// Right-aligns each label just left of the graph area, labelMargin away from it, and
			// shifts the baseline down by half the text height so it sits centred on its grid
			// line.
			pointX = getPaddingLeft() - labelBounds.width() - labelMargin;
			pointY = graphRect.top + Math.round((float) labelBounds.height() / 2);
			canvas.drawText(text, pointX, pointY, textPaint);

			text = String.valueOf(minValue);
			textPaint.getTextBounds(text, 0, text.length(), labelBounds);
			pointX = getPaddingLeft() - labelBounds.width() - labelMargin;
			pointY = graphRect.bottom + Math.round((float) labelBounds.height() / 2);
			canvas.drawText(text, pointX, pointY, textPaint);

			text = String.valueOf(mean);
			textPaint.getTextBounds(text, 0, text.length(), labelBounds);
			pointX = getPaddingLeft() - labelBounds.width() - labelMargin;
			pointY = graphRect.top + Math.round((float) labelBounds.height() / 2 + graphRect.height() / 2f);
			canvas.drawText(text, pointX, pointY, textPaint);
		}

		// X label
		if (labelsX != null && labelsX.length > 0)
		{
			// Horizontal gap between labels across the zoomed width; five labels on an 800px area
			// at scale 2 are 1600 / 4 = 400px apart.
			float steps = graphRect.width() * scaleFactor / (labelsX.length - 1);
			float width = 0;

			for (String label : labelsX)
			{
				textPaint.getTextBounds(label, 0, label.length(), labelBounds);

				if (labelBounds.width() > width)
					width = labelBounds.width();
			}

			canvas.save();
			// Clips to the strip below the graph, widened by half the widest label on each side so
			// the first and last labels are not cut.
			canvas.clipRect(graphRect.left - width / 2, graphRect.bottom, graphRect.right + width / 2, getHeight());
			// textPaint's alpha persists between draws, so the X labels reset it to fully opaque.
			textPaint.setAlpha(255);

			for (int i = 0; i < labelsX.length; i++)
			{
				pointX = Math.round(i * steps + getPaddingLeft() - width / 2 - offset);
				// The height comes from labelBounds, which still holds the bounds of the last
				// label measured in the loop above.
				pointY = getHeight() - getPaddingBottom() + labelMargin + labelBounds.height();

				textPaint.getTextBounds(labelsX[i], 0, labelsX[i].length(), textBounds);
				// Centres a narrower label inside the slot sized for the widest one.
				pointX += (int) ((width - textBounds.width()) / 2f);

				canvas.drawText(labelsX[i], pointX, pointY, textPaint);
			}
			canvas.restore();
		}

		// Y label
		if (labelsY != null && labelsY.length > 0 && scaleFactor >= 2)
		{
			float steps = graphRect.width() * scaleFactor / (labelsY.length - 1);
			float width = 0, height = 0;

			for (String label : labelsY)
			{
				textPaint.getTextBounds(label, 0, label.length(), labelBounds);

				if (labelBounds.width() > width)
					width = labelBounds.width();

				if (labelBounds.height() > height)
					height = labelBounds.height();
			}

			canvas.save();
			canvas.clipRect(graphRect.left - width / 2, graphRect.bottom, graphRect.right + width / 2, getHeight());
			textPaint.setAlpha(240);

			for (int i = 0; i < labelsY.length; i++)
			{
				textPaint.getTextBounds(labelsY[i], 0, labelsY[i].length(), labelBounds);
				pointX = Math.round(i * steps + getPaddingLeft() - width / 2 - offset);
				pointY = getHeight() - getPaddingBottom() + Math.round(height) + labelMargin;

				canvas.drawText(labelsY[i], pointX, pointY, textPaint);
			}
			canvas.restore();
		}

		// Z label
		if (labelsZ != null && labelsZ.length > 0 && scaleFactor >= 4)
		{
			float steps = graphRect.width() * scaleFactor / (labelsZ.length - 1);
			float width = 0, height = 0;

			for (String label : labelsZ)
			{
				textPaint.getTextBounds(label, 0, label.length(), labelBounds);

				if (labelBounds.width() > width)
					width = labelBounds.width();

				if (labelBounds.height() > height)
					height = labelBounds.height();
			}

			canvas.save();
			canvas.clipRect(graphRect.left - width / 2, graphRect.bottom, graphRect.right + width / 2, getHeight());
			textPaint.setAlpha(225);

			for (int i = 0; i < labelsZ.length; i++)
			{
				textPaint.getTextBounds(labelsZ[i], 0, labelsZ[i].length(), labelBounds);
				pointX = Math.round(i * steps + getPaddingLeft() - width / 2 - offset);
				pointY = getHeight() - getPaddingBottom() + Math.round(height) + labelMargin;

				canvas.drawText(labelsZ[i], pointX, pointY, textPaint);
			}
			canvas.restore();
		}

		// Graph
		if (pointCount > 0 && values != null && values.length > 0)
		{
			canvas.save();

			// How much do we add to the clipping rect (so path-edges are not cut off)
			int clipOffset = showEndPoints ? Math.round(pointRadius + 2) : 2;

			canvas.clipRect(
					graphRect.left - clipOffset,
					graphRect.top - clipOffset,
					graphRect.right + clipOffset,
					graphRect.bottom + clipOffset);

			// steps spreads the points over the zoomed width; scaleY maps the value range onto the
			// graph height.
			float steps = graphRect.width() * scaleFactor / (values.length - 1);
			float scaleY = graphRect.height() / (maxValue - minValue);

			// We must transform the values into their respective coordinates by scaling them to the view and shifting them appropriately
			int oldPointX = Math.round(getPaddingLeft() - offset);
			// Y grows downward, so minValue lands on the bottom edge and maxValue on the top edge.
			int oldPointY = getPaddingTop() + graphRect.height() - Math.round((values[0] - minValue) * scaleY);

			if (showEndPoints)
				canvas.drawCircle(oldPointX, oldPointY, pointRadius, pointPaint);

			for (int i = 1; i < pointCount; i++)
			{
				pointX = Math.round(i * steps + (getPaddingLeft() - offset));
				pointY = getPaddingTop() + graphRect.height() - Math.round((values[i] - minValue) * scaleY);

				canvas.drawLine(oldPointX, oldPointY, pointX, pointY, linePaint);

				if (showEndPoints)
					canvas.drawCircle(pointX, pointY, pointRadius, pointPaint);

				oldPointX = pointX;
				oldPointY = pointY;

				// Draws a dot of the line's stroke width at each vertex where two segments meet.
				canvas.drawPoint(oldPointX, oldPointY, linePaint);
			}
			canvas.restore();
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// Padding is subtracted from every side, so the graph area shrinks whenever padding
		// changes.
		graphRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		bottomArea.set(0, getHeight() - getPaddingBottom(), getWidth(), getHeight());
		leftArea.set(0, 0, getPaddingLeft(), getHeight());
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredWidth;
		int measuredHeight;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// EXACTLY takes the given size, AT_MOST caps defaultWidth at it, and UNSPECIFIED uses
		// defaultWidth.
		if (widthMode == MeasureSpec.EXACTLY)
			measuredWidth = widthSize;
		else if (widthMode == MeasureSpec.AT_MOST)
			measuredWidth = Math.min(defaultWidth, widthSize);
		else
			measuredWidth = defaultWidth;

		// Height follows the chosen width at a 2:1 ratio unless the parent fixes it; at width 720
		// the default height is 360.
		if (heightMode == MeasureSpec.EXACTLY)
			measuredHeight = heightSize;
		else if (heightMode == MeasureSpec.AT_MOST)
			measuredHeight = Math.min(measuredWidth / 2, heightSize);
		else
			measuredHeight = measuredWidth / 2;

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * Moves the graph to the given position.
	 *
	 * @param value	in pixels
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})	// API method
	public void setOffset(int value)
	{
		// Clamps into 0..getMaxOffset(), so at scale 1 the offset is always 0.
		if (value < 0)
			offset = 0;
		else if (value > getMaxOffset())
			offset = getMaxOffset();
		else
			offset = value;

		String.format("Space=%d,  OFFSET: %d    (MAX=%d | Scale=%s)", graphRect.width(), offset, getMaxOffset(), scaleFactor);
		// postInvalidate lets the setters be called from threads other than the UI thread.
		postInvalidate();
	}

	/**
	 * Sets the x-scale factor of the graph.
	 *
	 * @param scale	The scale factor which cannot be less than 1
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})	// API method
	public void setScaleFactor(@FloatRange(from = 1) float scale)
	{
		// Values below 1 are raised to 1, so the graph is never narrower than its area.
		scaleFactor = Math.max(scale, 1);
		postInvalidate();
	}

	/**
	 * Set to 'true' if you want a dot displayed at every point on the graph. Recommended for graphs with few nodes only.
	 *
	 * @param value	Set to 'true' to show dots at every point
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})	// API method
	public void setShowEndPoints(boolean value)
	{
		showEndPoints = value;
		postInvalidate();
	}

	/**
	 * Sets the new width of the graphs line.
	 *
	 * @param value		New width in pixels
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})	// API method
	public void setStrokeWidth(int value)
	{
		// Line width is kept at least 1px and pushed into linePaint, which draws the segments.
		strokeWidth = Math.max(value, 1);
		linePaint.setStrokeWidth(strokeWidth);
		postInvalidate();
	}

	/**
	 * Sets the unit for the y values.
	 *
	 * @param value	The new unit on the Y axis
	 */
	@SuppressWarnings({"unused", "WeakerAccess"})	// API method
	public void setUnitY(@Nullable String value)
	{
		// Null is stored as an empty string so getUnitY can keep its non-null contract.
		this.unitY = value == null ? "" : value;
	}

	/**
	 * Sets the X labels and the values drawn, one value a point.
	 */
	public void setValues(@Nullable String[] labels, @Nullable float[] values)
	{
		this.labelsX = labels;
		this.values = values;
		// pointCount is kept equal to the array length and bounds how many points the graph loop
		// draws.
		this.pointCount = values == null ? 0 : values.length;
		// invalidate, unlike postInvalidate, must be called on the UI thread.
		invalidate();
	}

	/**
	 * Scale gesture callbacks that accept every gesture without changing the view.
	 */
	public static final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener implements Disposable
	{
		@Override
		public final boolean onScale(@NonNull ScaleGestureDetector detector)
		{
			// Returning true reports the event as handled, so the detector measures the next scale
			// factor from the current span.
			return true;
		}

		@Override
		public final boolean onScaleBegin(@NonNull ScaleGestureDetector detector)
		{
			// Returning true lets the detector go on to report the rest of the gesture.
			return true;
		}

		@Override
		public final void dispose()
		{

		}
	}
}
