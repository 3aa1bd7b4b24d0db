/*
 * A frame layout that measures normally and then shrinks its measured width or height to the
 * configured caps, re-measuring its children at the capped size. The caps are read from the
 * maxWidth and maxHeight layout attributes in the constructor. They can be changed later through
 * the setters, which clamp negative values to zero and request a new layout. The getters just
 * return the current caps.
 */
package de.quadato.views.customframelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.views.R;

/**
 * A FrameLayout whose measured size is capped by the maxWidth and maxHeight attributes.
 * A limit of 0 means no limit.
 */
public class CustomFrameLayout extends FrameLayout {
    public static final int NO_LIMIT = 0;
    public int maxWidth = 0;
    public int maxHeight = 0;

    public CustomFrameLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // The typed array is recycled in finally, so it is released even if reading a dimension
        // throws.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFrameLayout);
        try {
            // getDimensionPixelOffset truncates to whole pixels; a missing attribute yields 0,
            // leaving that axis uncapped.
            setMaxWidth(ta.getDimensionPixelOffset(R.styleable.CustomFrameLayout_android_maxWidth, 0));
            setMaxHeight(ta.getDimensionPixelOffset(R.styleable.CustomFrameLayout_android_maxHeight, 0));

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            ta.recycle();
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (maxWidth > 0 || maxHeight > 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            boolean changed = false;

            // Caps only shrink: measured width 500 with maxWidth 300 becomes 300, while maxWidth
            // 600 leaves 500 untouched.
            if (maxWidth > 0 && maxWidth < width) {
                width = maxWidth;
                changed = true;
            }
            if (maxHeight > 0 && maxHeight < height) {
                height = maxHeight;
                changed = true;
            }

            // The children are re-measured at the capped size only when a limit actually applied.
            if (changed) {
                // Both specs are EXACTLY, so an axis that was not capped is fixed at its first
                // measured size during the second pass.
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    public void setMaxHeight(@IntRange(from = 0) int maxHeight) {
        if (maxHeight < 0) {
            maxHeight = 0;
        }
        // An unchanged value does nothing, so no redundant layout is requested.
        if (maxHeight != this.maxHeight) {
            this.maxHeight = maxHeight;
            // A pending layout request will already measure with the new cap, so no second request
            // is made, and none is made during a layout pass either.
            if (!isInLayout() && !isLayoutRequested()) {
                requestLayout();
            }
        }
    }

    public void setMaxWidth(@IntRange(from = 0) int maxWidth) {
        if (maxWidth < 0) {
            maxWidth = 0;
        }
        if (maxWidth != this.maxWidth) {
            this.maxWidth = maxWidth;
            // Same rule as for the height cap.
            if (!isInLayout() && !isLayoutRequested()) {
                requestLayout();
            }
        }
    }
}
