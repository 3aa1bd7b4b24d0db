/*
 * Subclasses supply measure and draw. The base holds the shared state in public fields that the
 * view sets directly. setProgress drives progress through a ValueAnimator whose update listener is
 * given this renderer. updateDrawingAngles and updateText turn the progress into the arc sweep and
 * the shown text.
 */
package de.quadato.views.percentagechartview.renderer;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import de.quadato.views.percentagechartview.IPercentageChartView;
import de.quadato.views.percentagechartview.callback.ProgressTextFormatter;
import unnamed.ChartAnimatorUpdateListener;

/**
 * Draws a chart mode: holds the progress, colours, paints and the text, and animates the progress.
 */
public abstract class BaseModeRenderer {
    public final IPercentageChartView chartView;
    /**
     * Percent from 0 to 100, as read by updateDrawingAngles and by a formatter.
     */
    public float progress;
    /**
     * Read by the default text in updateText.
     */
    public int roundedProgress;
    @ColorInt
    public int progressColor;
    @ColorInt
    public int backgroundColor;
    @ColorInt
    public int textColor;
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF circleBounds = new RectF();
    public float startAngle;
    public float arcAngle;
    /**
     * 1 for clockwise and -1 for counter-clockwise; it sets the sign of arcAngle.
     */
    public int orientation = 1;
    public boolean drawBackground;
    public long animDuration = 400;
    public String text = "";
    public ProgressTextFormatter textFormatter;
    /**
     * Only the latest animator is kept, so a new setProgress can cancel the one still running.
     */
    private ValueAnimator progressAnimator;

    protected BaseModeRenderer(@NonNull IPercentageChartView chartView) {
        this.chartView = chartView;
        // Centre alignment makes the x given to drawText the middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Without animation the animator runs for no time, so the value is taken at once. */
    public void setProgress(float value, boolean animate) {
        if (progressAnimator != null) {
            // Cancelling first stops the old animation from writing over the new one.
            progressAnimator.cancel();
        }
        // Starts from the current progress, so an interrupted animation continues from where it
        // stopped.
        progressAnimator = ValueAnimator.ofFloat(progress, value);
        progressAnimator.setDuration(animate ? animDuration : 0);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ChartAnimatorUpdateListener(this, 3));
        progressAnimator.start();
    }

    public void updateDrawingAngles() {
        // Progress 25 gives 90 degrees, or -90 with orientation -1; progress 100 gives a full 360.
        arcAngle = orientation * progress / 100f * 360f;
    }

    public void updateText() {
        // A formatter gets the exact progress, while the default text uses roundedProgress, for
        // example "42%".
        text = textFormatter != null ? textFormatter.provideFormattedText(progress) : roundedProgress + "%";
    }

    public abstract void measure(int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

    public abstract void draw(@NonNull Canvas canvas);
}
