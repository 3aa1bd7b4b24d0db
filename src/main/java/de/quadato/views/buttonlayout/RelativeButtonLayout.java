/*
 * A RelativeLayout whose constructor turns XML attributes into the enabled state, focus blocking,
 * the pressable flag and two size caps. setPressed filters the pressed state through the flag, and
 * onMeasure passes both measure specs through capped before RelativeLayout measures. The caps are
 * read once, at construction, and no setter changes them later.
 */
package de.quadato.views.buttonlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import de.quadato.views.R;

/**
 * A RelativeLayout that acts as one button: clickable and focusable as a whole, showing the
 * pressed state only when pressable, keeping focus from its children when blocksFocus is set, and
 * capped by maxWidth/maxHeight (0 means no cap).
 */
public class RelativeButtonLayout extends RelativeLayout {
    private boolean pressable = true;
    /**
     * Size caps in pixels; 0, the default when the attribute is absent, turns a cap off.
     */
    private int maxWidth;
    private int maxHeight;

    public RelativeButtonLayout(Context context) {
        this(context, null);
    }

    public RelativeButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RelativeButtonLayout, defStyleAttr, 0);
        try {
            setEnabled(a.getBoolean(R.styleable.RelativeButtonLayout_android_enabled, true));
            if (a.getBoolean(R.styleable.RelativeButtonLayout_blocksFocus, false)) {
                setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            }
            pressable = a.getBoolean(R.styleable.RelativeButtonLayout_pressable, true);
            // getDimensionPixelOffset truncates the dimension to whole pixels, so 120.7 px becomes
            // 120.
            maxWidth = a.getDimensionPixelOffset(R.styleable.RelativeButtonLayout_android_maxWidth, 0);
            maxHeight = a.getDimensionPixelOffset(R.styleable.RelativeButtonLayout_android_maxHeight, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressable && pressed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Capping the specs before RelativeLayout measures means children are laid out within the
        // limit too, not just clipped afterwards.
        super.onMeasure(capped(widthMeasureSpec, maxWidth), capped(heightMeasureSpec, maxHeight));
    }

    /**
     * Rewrites one measure spec so its size never exceeds max. Example with max 300: EXACTLY 500
     * becomes EXACTLY 300, AT_MOST 200 stays AT_MOST 200, and UNSPECIFIED becomes AT_MOST 300,
     * since an unbounded spec has no size to compare.
     */
    static int capped(int measureSpec, int max) {
        // Zero or negative max leaves the spec untouched, which is how an absent attribute means
        // no cap.
        if (max <= 0) {
            return measureSpec;
        }
        final int mode = View.MeasureSpec.getMode(measureSpec);
        final int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
        }
        // The mode is kept, so an EXACTLY parent still forces an exact size, only a smaller one.
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }
}
