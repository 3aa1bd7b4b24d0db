/*
 * The view keeps no drawing state of its own. The constructor copies the attributes into a
 * RingModeRenderer's public fields and paints, onSizeChanged lets the renderer fit its circle, and
 * onDraw hands the canvas to it. Progress and the text formatter pass straight through to the
 * renderer, which animates the value and builds the text.
 */
package de.quadato.views.percentagechartview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import de.quadato.views.R;
import de.quadato.views.percentagechartview.callback.ProgressTextFormatter;
import de.quadato.views.percentagechartview.renderer.RingModeRenderer;

/**
 * A ring that fills with the progress (0 to 100) and shows it as text; setting the progress may
 * animate it. Reads the ring's colours, thicknesses, start angle, orientation, text and animation
 * duration from the PercentageChartView attributes.
 */
public class PercentageChartView extends View implements IPercentageChartView {
    /**
     * Created first in the constructor, because every attribute is stored into it.
     */
    private final RingModeRenderer renderer;

    public PercentageChartView(Context context) {
        this(context, null);
    }

    public PercentageChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentageChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderer = new RingModeRenderer(this);
        final float density = getResources().getDisplayMetrics().density;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentageChartView, defStyleAttr, 0);
        try {
            // The progress colour goes to the field, the paint and currentColor alike, so all
            // three start equal.
            renderer.progressColor = a.getColor(R.styleable.PercentageChartView_pcv_progressColor, Color.parseColor("#2196F3"));
            renderer.progressPaint.setColor(renderer.progressColor);
            renderer.currentColor = renderer.progressColor;
            renderer.backgroundColor = a.getColor(R.styleable.PercentageChartView_pcv_backgroundColor, Color.TRANSPARENT);
            renderer.backgroundPaint.setColor(renderer.backgroundColor);
            renderer.drawBackground = a.getBoolean(R.styleable.PercentageChartView_pcv_drawBackground, false);
            renderer.drawBackgroundBar = a.getBoolean(R.styleable.PercentageChartView_pcv_drawBackgroundBar, true);
            renderer.backgroundBarPaint.setColor(a.getColor(R.styleable.PercentageChartView_pcv_backgroundBarColor, Color.LTGRAY));
            // Both thicknesses default to 16 dp in pixels. They reach the paints only in the
            // renderer's measure.
            renderer.progressBarThickness = a.getDimension(R.styleable.PercentageChartView_pcv_progressBarThickness, 16 * density);
            renderer.backgroundBarThickness = a.getDimension(R.styleable.PercentageChartView_pcv_backgroundBarThickness, 16 * density);
            // Style 0 selects round caps; any other value selects flat ones.
            renderer.setProgressBarStyle(a.getInt(R.styleable.PercentageChartView_pcv_progressBarStyle, 0) == 0);
            // 270 is the top of the circle, since Canvas angles run clockwise from three o'clock.
            renderer.startAngle = a.getInt(R.styleable.PercentageChartView_pcv_startAngle, 270);
            // Any negative value means counter-clockwise (-1); everything else means clockwise
            // (1).
            renderer.orientation = a.getInt(R.styleable.PercentageChartView_pcv_orientation, 1) < 0 ? -1 : 1;
            renderer.animDuration = a.getInt(R.styleable.PercentageChartView_pcv_animDuration, 400);
            renderer.textColor = a.getColor(R.styleable.PercentageChartView_pcv_textColor, Color.BLACK);
            renderer.textPaint.setColor(renderer.textColor);
            // The default text size is 12 sp converted to pixels.
            renderer.textPaint.setTextSize(a.getDimension(R.styleable.PercentageChartView_pcv_textSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
            // Set last and without animation, once the colours and the duration are in place.
            renderer.setProgress(a.getFloat(R.styleable.PercentageChartView_pcv_progress, 0), false);
        } finally {
            a.recycle();
        }
    }

    /** The text shown when no formatter is set: the whole percent, e.g. "42%". */
    public static String getDefaultFormattedText(float progress) {
        // The cast truncates toward zero: 42.9 gives "42%", and -0.5 gives "0%".
        return (int) progress + "%";
    }

    public float getProgress() {
        return renderer.progress;
    }

    public void setProgress(float progress, boolean animate) {
        renderer.setProgress(progress, animate);
    }

    public void setTextFormatter(@Nullable ProgressTextFormatter formatter) {
        renderer.textFormatter = formatter;
        // The text is rebuilt at once so the redraw shows the new format. Null returns to the
        // renderer's default percent text.
        renderer.updateText();
        invalidate();
    }

    @Override
    public void onProgressUpdated(float progress) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits the circle bounds and stroke widths to the new size and padding. A later change to
        // a thickness field reaches the paints only on the next call.
        renderer.measure(w, h, getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first size change the circle bounds are still empty.
        renderer.draw(canvas);
    }
}
