/*
 * A LinearLayout that is clickable and focusable as a whole and reads enabled, blocksFocus and
 * pressable from its XML attributes. The pressable flag is consulted on every setPressed call to
 * suppress the pressed look.
 */
package de.quadato.views.buttonlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.quadato.views.R;

/**
 * A LinearLayout that acts as one button, like {@link RelativeButtonLayout}.
 */
public class LinearButtonLayout extends LinearLayout {
    private boolean pressable = true;

    public LinearButtonLayout(Context context) {
        this(context, null);
    }

    public LinearButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        // Values come from XML or the default style, with defaults enabled, no focus blocking and
        // pressable. The finally block recycles the TypedArray even if a read throws.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearButtonLayout, defStyleAttr, 0);
        try {
            setEnabled(a.getBoolean(R.styleable.LinearButtonLayout_android_enabled, true));
            if (a.getBoolean(R.styleable.LinearButtonLayout_blocksFocus, false)) {
                // With this set, child views never take focus, so the whole layout is one focus
                // target.
                setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            }
            pressable = a.getBoolean(R.styleable.LinearButtonLayout_pressable, true);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        // When pressable is false, the pressed state always stays false, so the layout still takes
        // clicks but never shows pressed feedback.
        super.setPressed(pressable && pressed);
    }
}
