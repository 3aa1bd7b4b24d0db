/*
 * Draws a dot of radius 3 under a text line, centered between the line's left and right edges,
 * using the paint the text is drawn with.
 */
package de.quadato.views.calendarview.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.NonNull;

/**
 * Draw a dot under dates.
 */
public final class DotSpan implements LineBackgroundSpan {
    public final float radius;

    public DotSpan() {
        this.radius = 3;
    }

    @Override
    public final void drawBackground(@NonNull Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, @NonNull CharSequence charSequence, int start, int end, int lineNumber) {
        int oldColor = paint.getColor();

        float cx = (left + right) / 2.0f;
        // The center sits one radius below bottom, so the dot's top edge touches the line's
        // bottom.
        float cy = bottom + radius;
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(oldColor);
    }

}
