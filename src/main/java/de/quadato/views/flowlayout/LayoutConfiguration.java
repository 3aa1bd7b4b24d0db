/*
 * Reads FlowLayout styled attributes once, in the constructor, into public fields. Each field is
 * first given a default and then overwritten by a clamped or normalised attribute value.
 * Orientation and layout direction accept only 0 or 1, and the default weight is floored at 0.
 * Gravity gains LEFT or TOP when that axis is missing, and maxLines defaults to Integer.MAX_VALUE.
 */
package de.quadato.views.flowlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import de.quadato.views.R;

class LayoutConfiguration {
    @LayoutDirection
    public int orientation = 0;
    public boolean debugDraw;
    public float weightDefault;
    @GravityFlags
    @SuppressLint("RtlHardcoded")
    public int gravity;
    @ResolvedLayoutDir
    public int layoutDirection = 0;
    public int maxLines = Integer.MAX_VALUE;
    @Ellipsize
    public int ellipsize = Ellipsize.None;

    public LayoutConfiguration(Context context, AttributeSet attrs) {
        this.debugDraw = false;
        this.weightDefault = 0f;
        this.gravity = Gravity.LEFT | Gravity.TOP;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            int tmp;
            tmp = a.getInteger(R.styleable.FlowLayout_android_orientation, LayoutDirection.HORIZONTAL);
            // Any value other than VERTICAL, such as 5, becomes HORIZONTAL.
            this.orientation = tmp == LayoutDirection.VERTICAL ? tmp : LayoutDirection.HORIZONTAL;

            this.debugDraw = a.getBoolean(R.styleable.FlowLayout_debugDraw, false);
            // A negative weight such as -2 is clamped to 0.
            this.weightDefault = Math.max(0f, a.getFloat(R.styleable.FlowLayout_weightDefault, 0f));

            // fall back to left/top when no horizontal or vertical gravity is given
            tmp = a.getInteger(R.styleable.FlowLayout_android_gravity, 0);
            if ((tmp & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
                tmp |= Gravity.LEFT;
            }
            if ((tmp & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                tmp |= Gravity.TOP;
            }
            this.gravity = tmp;

            // only 1 is accepted, any other value resets to 0
            tmp = a.getInteger(R.styleable.FlowLayout_layoutDirection, LayoutDirection.HORIZONTAL);
            this.layoutDirection = tmp == 1 ? tmp : 0;

            this.maxLines = a.getInteger(R.styleable.FlowLayout_android_maxLines, this.maxLines);
            this.ellipsize = a.getInteger(R.styleable.FlowLayout_ellipsize, this.ellipsize);

        } catch (Exception ex) {
            // A failure here keeps the fields read before it, and the rest keep their defaults.
            ex.printStackTrace();
        } finally {
            // The TypedArray is recycled whether or not reading failed.
            a.recycle();
        }
    }

    public final boolean hasEllipsize() {
        return this.ellipsize != Ellipsize.None;
    }
}
