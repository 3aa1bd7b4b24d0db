/*
 * Lays out children like a RelativeLayout but clips them to a rounded rectangle and can stroke a
 * border along its edge. Per-corner radii come from a Thickness whose left, top, right and bottom
 * values serve as the top-left, top-right, bottom-right and bottom-left radii. The constructor
 * reads XML attributes; setters store state and call refreshLayout. onLayout decides whether
 * clipping is needed, onSizeChanged caches the half sizes and the border rectangle, and
 * dispatchDraw clips the children and then draws the border over them.
 */
package de.quadato.views.cliplayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import de.quadato.common.ui.Thickness;
import de.quadato.common.ui.ViewUtil;
import de.quadato.views.R;

public class ClipLayout extends RelativeLayout {
	/**
	 * Reused on each draw as the eight x/y radii for Path.addRoundRect, in top-left, top-right,
	 * bottom-right, bottom-left order.
	 */
	public final float[] cornerRadii = new float[8];
	public final Path clipPath = new Path();
	public final Path roundPath = new Path();
	/**
	 * setCorners copies into this instance, so the object returned by getCorners reflects later
	 * changes.
	 */
	public final Thickness corners;
	public final RectF clipBounds = new RectF();
	public final RectF borderRect = new RectF();
	/**
	 * Rectangle the border stroke follows, inset by half the stroke width so the whole stroke
	 * stays inside the view.
	 */
	public final RectF borderBounds = new RectF();
	public final Paint borderPaint = new Paint();
	public int borderWidth;

	public float halfWidth;
	public float halfHeight;
	public float halfBorderWidth;

	/**
	 * Recomputed in onLayout; when false, children are drawn with no clip path.
	 */
	public boolean needsClip = true;
	public boolean clipChildren = true;
	public boolean clipToPadding = true;
	public boolean showBorder = false;

	/**
	 * Null while a ColorStateList supplies the border color.
	 */
	public Integer borderColor = Color.BLACK;
	public ColorStateList borderColorList = null;

	public ClipLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		corners = new Thickness(ViewUtil.dpToPx(context, 8));

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		setWillNotDraw(false);
		// The overrides switch framework clipping off and keep the flags here; these values equal
		// the field defaults, so no layout is requested.
		setClipChildren(clipChildren);
		setClipToPadding(clipToPadding);
		// A 1dp stroke converted to pixels, which is also the fallback for the borderWidth
		// attribute below.
		setBorderWidth(ViewUtil.dpToPx(context,1));
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ClipLayout);
		String cornersString = null;
		try {
			cornersString = arr.getNonResourceString(R.styleable.ClipLayout_corners);
			boolean showBorder = arr.getBoolean(R.styleable.ClipLayout_showBorder, false);
			if (showBorder != this.showBorder) {
				this.showBorder = showBorder;
				invalidate();
			}
			setBorderWidth(arr.getDimensionPixelSize(R.styleable.ClipLayout_borderWidth, borderWidth));

			int roundCornerBorderColorIndices = R.styleable.ClipLayout_borderColor;

			// A color is applied only when the attribute is present; a state list takes priority,
			// with a single color as the fallback.
			if (arr.hasValue(roundCornerBorderColorIndices)) {
				ColorStateList colors = arr.getColorStateList(roundCornerBorderColorIndices);
				if (colors != null) {
					setBorderColor(colors);
				}else{
					int color = arr.getColor(roundCornerBorderColorIndices, borderColor);
					setBorderColor(color);
				}
			}
		} catch (Exception exc) {
			// An attribute error skips the attributes after it, and the array is recycled either
			// way.
			exc.printStackTrace();
		} finally {
			arr.recycle();
		}
		Thickness parsed = null;
		// Without a corners attribute the radius is 8dp; a value that fails to parse leaves the
		// corners set above unchanged.
		String value = cornersString == null ? "8dp" : cornersString;
		try {
			parsed = Thickness.parse(context, value);
		} catch (Exception ex) {
		}
		if (parsed != null) {
			setCorners(parsed);
		}
	}

	@Override
	public final void dispatchDraw(@NonNull Canvas canvas) {
		Thickness corners = this.corners;

		if (needsClip) {
			int restore = canvas.save();
			RectF clipBounds = this.clipBounds;
			clipBounds.set(canvas.getClipBounds());

			if (showBorder) {
				// Shrinks the clip by half the stroke width so its edge runs along the middle of
				// the border stroke.
				clipBounds.inset(halfBorderWidth, halfBorderWidth);
			}

			if (clipToPadding) {
				clipBounds.left += getPaddingLeft();
				clipBounds.top += getPaddingTop();
				clipBounds.right -= getPaddingRight();
				clipBounds.bottom -= getPaddingBottom();
			}

			Path clipPath = this.clipPath;
			clipPath.reset();
			if (corners.isEmpty()) {
				clipPath.addRect(clipBounds, Path.Direction.CW);
			} else {
				float halfBorderWidth = 0;

				if (showBorder) {
					halfBorderWidth = this.halfBorderWidth;
				}

				// Each radius is capped at half the view size less half the stroke, so opposite
				// corners cannot overlap. Example: 200x60 px, 40 px corners and a 2 px border give
				// x = min(99, 40) = 40 and y = min(29, 40) = 29.
				float[] radii = cornerRadii;
				radii[0] = Math.min(halfWidth - halfBorderWidth, corners.getLeft());
				radii[1] = Math.min(halfHeight - halfBorderWidth, corners.getLeft());
				radii[2] = Math.min(halfWidth - halfBorderWidth, corners.getTop());
				radii[3] = Math.min(halfHeight - halfBorderWidth, corners.getTop());
				radii[4] = Math.min(halfWidth - halfBorderWidth, corners.getRight());
				radii[5] = Math.min(halfHeight - halfBorderWidth, corners.getRight());
				radii[6] = Math.min(halfWidth - halfBorderWidth, corners.getBottom());
				radii[7] = Math.min(halfHeight - halfBorderWidth, corners.getBottom());

				clipPath.addRoundRect(clipBounds, radii, Path.Direction.CW);
			}

			// The save/restoreToCount pair limits this clip to the children, so the border drawn
			// below is not cut by it.
			canvas.clipPath(clipPath);
			super.dispatchDraw(canvas);
			canvas.restoreToCount(restore);
		} else {
			super.dispatchDraw(canvas);
		}

		// Drawn after the children so the border lies on top of them.
		if (showBorder) {
			if (corners.isUniform()) {
				float radius = corners.getLeft();
				float radiusX = Math.min(halfWidth - halfBorderWidth, radius);
				float radiusY = Math.min(halfHeight - halfBorderWidth, radius);
				canvas.drawRoundRect(borderBounds, radiusX, radiusY, borderPaint);
			} else {
				RectF r = this.borderRect;
				// Walks the quadrants clockwise from the top-left. Top-left uses left, top-right
				// uses top, bottom-right uses right and bottom-left uses bottom.
				r.set(0, 0, halfWidth, halfHeight);

				drawBorderInRect(canvas, corners.getLeft(), r);

				r.offset(halfWidth, 0);
				drawBorderInRect(canvas, corners.getTop(), r);

				r.offset(0, halfHeight);
				drawBorderInRect(canvas, corners.getRight(), r);

				r.offset(-halfWidth, 0);
				drawBorderInRect(canvas, corners.getBottom(), r);
			}
		}
	}

	/**
	 * Draws the whole border round rect with one radius, clipped to r, so only the part in that
	 * quadrant shows. Radii are capped at half the view size, without the stroke allowance used in
	 * dispatchDraw.
	 */
	public final void drawBorderInRect(@NonNull Canvas canvas, float radius, @NonNull RectF r) {
		float radiusX = Math.min(halfWidth, radius);
		float radiusY = Math.min(halfHeight, radius);

		Path cp = roundPath;
		cp.reset();
		cp.addRect(r, Path.Direction.CW);

		canvas.save();
		canvas.clipPath(cp);
		canvas.drawRoundRect(borderBounds, radiusX, radiusY, borderPaint);
		canvas.restore();
	}

	public final void refreshLayout() {
		// Requests layout only when no pass is already pending, or when it is running now, so the
		// new settings reach onLayout.
		if (isLaidOut() && (!isLayoutRequested() || isInLayout())) {
			requestLayout();
		}
	}

	@Override
	public final void drawableStateChanged() {
		super.drawableStateChanged();


		// Records whether the background or the border color changed, so invalidate runs at most
		// once.
		boolean repaint = false;

		Drawable d = getBackground();
		if (d != null && d.isStateful() && d.setState(getDrawableState())) {
			invalidateDrawable(d);
			repaint = true;
		}

		ColorStateList roundCornerBorderColors = getBorderColorList();
		if (roundCornerBorderColors != null && roundCornerBorderColors.isStateful()) {
			int newColor = roundCornerBorderColors.getColorForState(getDrawableState(), roundCornerBorderColors.getDefaultColor());
			Paint paint = borderPaint;
			if (paint.getColor() != newColor) {
				paint.setColor(newColor);
				repaint = true;
			}
		}

		if (repaint) {
			invalidate();
		}
	}

	public int getBorderColor() {
		// While a state list is set, borderColor is null and the paint's current color is
		// returned.
		return borderColor != null ? borderColor : borderPaint.getColor();
	}

	public ColorStateList getBorderColorList() {
		return borderColorList;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	@Override
	public boolean getClipChildren() {
		return clipChildren;
	}

	@Override
	public boolean getClipToPadding() {
		return clipToPadding;
	}

	public Thickness getCorners() {return corners;}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Outside the layout editor this always runs; inside it, only when the bounds changed.
		if (changed || !isInEditMode()) {
			// With uniform corners and a zero left value no clip is applied, even when
			// clipToPadding is on.
			boolean clip = (clipChildren || clipToPadding) && (corners.getLeft() != 0 || !corners.isUniform());

			needsClip = clip;
			invalidate();
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The border rectangle and half sizes are derived from the new size here and read by every
		// later draw.
		borderBounds.set(halfBorderWidth, halfBorderWidth, w - halfBorderWidth, h - halfBorderWidth);
		halfWidth = w / 2.0f;
		halfHeight = h / 2.0f;
		invalidate();
	}

	public void setBorderColor(@ColorInt int color) {
		// Comparing with the Integer unboxes it, so the null check must come first.
		if (borderColor == null || borderColor != color) {
			borderColor = color;
			// Dropping the state list stops drawableStateChanged from replacing this color.
			borderColorList = null;
			borderPaint.setColor(borderColor);
			invalidate();
		}
	}

	/**
	 * A null list leaves the current color in place; the paint takes the list's color for the
	 * current state, and a stateful list's later states on each drawable state change.
	 */
	public void setBorderColor(ColorStateList colors) {
		if (colors != null) {
			borderColor = null;
			this.borderColorList = colors;
			borderPaint.setColor(colors.getColorForState(getDrawableState(), colors.getDefaultColor()));
			invalidate();
		}
	}

	/**
	 * Callers in this class pass pixel values. The paint uses the value unchanged, and the half
	 * width feeds the clip inset and the border rectangle.
	 */
	public void setBorderWidth(int widthDp) {
		if (borderWidth != widthDp) {
			borderWidth = widthDp;
			halfBorderWidth = widthDp / 2.0f;
			borderPaint.setStrokeWidth(widthDp);
			refreshLayout();
		}
	}

	@Override
	public void setClipChildren(boolean clipChildren) {
		// Framework clipping stays off; the flag is kept here and applied through the clip path in
		// dispatchDraw.
		super.setClipChildren(false);

		if (clipChildren != this.clipChildren) {
			this.clipChildren = clipChildren;
			refreshLayout();
		}
	}

	@Override
	public void setClipToPadding(boolean clipToPadding) {
		// Padding is instead honored by dispatchDraw shrinking the clip bounds.
		super.setClipToPadding(false);

		if (this.clipToPadding != clipToPadding) {
			this.clipToPadding = clipToPadding;
			refreshLayout();
		}
	}

	public void setCorners(Thickness value) {
		try{
			// Values are copied into the existing Thickness, and null copies a new default
			// Thickness; any exception from the copy is ignored.
			corners.copyFrom(value != null ? value : new Thickness());
			refreshLayout();
		}catch (Exception ignored){}
	}

	/**
	 * Apply radius to all corners
	 */
	public void setRadius(int radius) {
		// Negative radii are clamped to 0 before being applied to all four corners.
		float value = Math.max(0, radius);

		corners.setAll(value);

		refreshLayout();
	}

}
