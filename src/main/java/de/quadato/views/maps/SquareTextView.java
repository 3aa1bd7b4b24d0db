/*
 * Lets the base text view measure first, then replaces the height with the measured width.
 */
package de.quadato.views.maps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView which always has the same width and height.
 */
public class SquareTextView extends AppCompatTextView {

    public SquareTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec passed in plays no part in the final size, and the width decides both
        // sides.
        final int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
