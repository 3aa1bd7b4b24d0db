/*
 * Pushes each frame of a ValueAnimator into a BaseModeRenderer, with the type set at construction
 * choosing what is animated. Types 0 to 2 take Integer frames and set the text, progress or
 * background colour, both the stored value and its paint. Other types take Float frames as
 * progress, which is clamped and rounded. That progress then drives the drawing angles and the
 * text, and is reported to the chart view before a redraw is posted.
 */
package unnamed;

import android.animation.ValueAnimator;

import de.quadato.views.percentagechartview.IPercentageChartView;
import de.quadato.views.percentagechartview.renderer.BaseModeRenderer;

public final class ChartAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Values 0, 1 and 2 pick a colour. Any other value animates progress, so the animator must
     * then yield Float values, or the cast fails with ClassCastException.
     */
    public final int type;
    public final BaseModeRenderer renderer;

    public ChartAnimatorUpdateListener(BaseModeRenderer renderer, int type) {
        this.type = type;
        this.renderer = renderer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        BaseModeRenderer baseModeRenderer;
        int intValue;
        switch (this.type) {
            case 0:
                baseModeRenderer = this.renderer;
                intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                // The field and its paint are set together, so the stored colour and what is drawn
                // stay in step.
                baseModeRenderer.textColor = intValue;
                baseModeRenderer.textPaint.setColor(intValue);
                return;
            case 1:
                baseModeRenderer = this.renderer;
                intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                baseModeRenderer.progressColor = intValue;
                baseModeRenderer.progressPaint.setColor(intValue);
                return;
            case 2:
                baseModeRenderer = this.renderer;
                intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                baseModeRenderer.backgroundColor = intValue;
                baseModeRenderer.backgroundPaint.setColor(intValue);
                return;
            default:
                baseModeRenderer = this.renderer;
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                baseModeRenderer.progress = floatValue;
                // Clamp the progress to 0..100.
                if (floatValue > 0.0f && floatValue <= 100.0f) {
                    baseModeRenderer.roundedProgress = (int) floatValue;
                } else if (floatValue > 100.0f) {
                    baseModeRenderer.roundedProgress = 100;
                    baseModeRenderer.progress = 100;
                } else {
                    baseModeRenderer.roundedProgress = 0;
                    baseModeRenderer.progress = 0;
                }
                // Angles and text are recomputed only after clamping, so they never see a value
                // outside 0..100.
                baseModeRenderer.updateDrawingAngles();
                baseModeRenderer.updateText();
                float progress = baseModeRenderer.progress;
                IPercentageChartView chartView = baseModeRenderer.chartView;
                // The chart view is told the new progress first, and only then is a redraw posted
                // for the next animation frame.
                chartView.onProgressUpdated(progress);
                chartView.postInvalidateOnAnimation();
                return;
        }
    }
}
