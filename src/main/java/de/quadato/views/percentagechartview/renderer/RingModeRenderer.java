/*
 * measure fits a square circle box inside the padding and copies the bar thicknesses into the
 * stroke paints. draw then paints the background disc, the full background ring, the progress arc
 * and the centred text, in that order, each over the last. The arc's start and sweep come from the
 * base fields startAngle and arcAngle.
 */
package de.quadato.views.percentagechartview.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import de.quadato.views.percentagechartview.IPercentageChartView;

/**
 * Draws the progress as an arc over a background bar, the text in the middle.
 */
public class RingModeRenderer extends BaseModeRenderer {
    @ColorInt
    public int currentColor;
    /**
     * The same Paint object as progressPaint, not a copy.
     */
    public final Paint colorPaint;
    public final Paint backgroundBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean drawBackgroundBar = true;
    public float progressBarThickness;
    public float backgroundBarThickness;

    public RingModeRenderer(@NonNull IPercentageChartView chartView) {
        super(chartView);
        colorPaint = progressPaint;
        progressPaint.setStyle(Paint.Style.STROKE);
        backgroundBarPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressBarStyle(boolean round) {
        // Round caps extend each end of the arc by half the stroke width.
        progressPaint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
    }

    @Override
    public void measure(int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Half the thicker stroke, because a stroke is centred on the oval's edge and would
        // otherwise spill past the padding.
        final float inset = Math.max(progressBarThickness, backgroundBarThickness) / 2f;
        // Width 200, height 300, padding 10 and thicknesses 16 and 8 give inset 8 and size
        // min(180, 280) - 16 = 164. Then left is 10 + (180 - 164) / 2 = 18 and top is 10 + (280 -
        // 164) / 2 = 68.
        final float size = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) - 2 * inset;
        final float left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f;
        final float top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f;
        circleBounds.set(left, top, left + size, top + size);
        progressPaint.setStrokeWidth(progressBarThickness);
        backgroundBarPaint.setStrokeWidth(backgroundBarThickness);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (drawBackground) {
            canvas.drawOval(circleBounds, backgroundPaint);
        }
        if (drawBackgroundBar) {
            canvas.drawArc(circleBounds, 0, 360, false, backgroundBarPaint);
        }
        // Nothing is drawn for the arc at zero progress.
        if (arcAngle != 0) {
            canvas.drawArc(circleBounds, startAngle, arcAngle, false, progressPaint);
        }
        // Shifts the baseline so the middle of the text sits on the centre. An ascent of -30 and a
        // descent of 8 put the baseline 11 pixels below the centre.
        final float y = circleBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, circleBounds.centerX(), y, textPaint);
    }
}
