/*
 * Places each child so that an anchor point inside it lands at the child's x, y offset from the
 * padding. onMeasure first measures every child and caches its size in the child's LayoutParams.
 * It then sizes the layout to the furthest right and bottom child edge plus padding. onLayout
 * reads those cached sizes and the anchor biases to compute layoutX and layoutY and place each
 * child. Both passes read padding from the fields that setPadding fills, not from the view's own
 * padding getters.
 */
package de.quadato.views.absolutelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.quadato.views.R;

/**
 * A layout that arranges its children at specified locations.
 */
public class AbsoluteLayout extends ViewGroup {
    /**
     * These are written only by setPadding, and measuring and layout read them in place of the
     * view's padding getters.
     */
    public int paddingTop, paddingBottom, paddingLeft, paddingRight;

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            final boolean visible = child.getVisibility() != GONE;

            if (visible) {
                // Positions are recomputed on every layout pass from the current x, y and
                // measured size.
                // Example: x 100, padding 10, width 40, bias 0.5 gives a left edge of 90,
                // centring the child on 110.
                lp.layoutX = (lp.x + paddingLeft) - (int) (lp.measuredWidth * lp.horizontalAnchorBias);
                lp.layoutY = (lp.y + paddingTop) - (int) (lp.measuredHeight * lp.verticalAnchorBias);
            } else {
                // A GONE child keeps its last position unless the layout itself changed, in which
                // case it is reset to 0,0. It is laid out with zero size because measureChildren
                // cleared its measured size.
                if (changed) {
                    lp.layoutX = 0;
                    lp.layoutY = 0;
                }
            }

            int childLeft = lp.layoutX;
            int childTop = lp.layoutY;

            // Margins from the layout params are not added to the position.
            child.layout(childLeft, childTop, childLeft + lp.measuredWidth, childTop + lp.measuredHeight);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;

        final int count = getChildCount();

        // This must run first, because it fills lp.measuredWidth and lp.measuredHeight, which
        // onLayout reads.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) child.getLayoutParams();
                // The extent ignores anchor bias: a child at x 100 with width 40 reaches 140
                // whatever its bias.
                int childRight = lp.x + child.getMeasuredWidth();
                int childBottom = lp.y + child.getMeasuredHeight();
                maxWidth = Math.max(maxWidth, childRight);
                maxHeight = Math.max(maxHeight, childBottom);
            }
        }

        maxWidth += paddingLeft + paddingRight;
        maxHeight += paddingTop + paddingBottom;

        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        // An EXACTLY 300 spec yields 300 whatever the children need, and an AT_MOST 300 spec caps
        // a need of 400 at 300.
        maxWidth = resolveSizeAndState(maxWidth, widthMeasureSpec, 0);
        maxHeight = resolveSizeAndState(maxHeight, heightMeasureSpec, 0);

        // With EXACTLY specs, the base measure records these sizes as the measured dimensions.
        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        // Pressed state shows on touch at once, with no delay.
        return false;
    }

    @Override
    public final void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        // Padding on both sides is taken from the space available to the child; margins are not.
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, paddingLeft + paddingRight, lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, paddingTop + paddingBottom, lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public final void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // The cast comes before the visibility check, so every child, even a GONE one, must
            // carry AbsoluteLayout.LayoutParams.
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                lp.measuredWidth = child.getMeasuredWidth();
                lp.measuredHeight = child.getMeasuredHeight();
            } else {
                // GONE children store a zero size, so onLayout places them as empty rectangles.
                lp.measuredWidth = 0;
                lp.measuredHeight = 0;
            }
            int width = lp.measuredWidth;
        }
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        // The superclass records the same padding, so the view's own getters agree with these
        // fields.
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new AbsoluteLayout.LayoutParams();
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AbsoluteLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new AbsoluteLayout.LayoutParams(lp);
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When a child is added with other params, ViewGroup converts them through
        // generateLayoutParams(lp).
        return p instanceof AbsoluteLayout.LayoutParams;
    }

    protected AbsoluteLayout() {
        super(null);
    }

    public AbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /** Fraction of the measured width, from 0 (left edge) to 1 (right edge), that is placed at {@code x}.*/
        public float horizontalAnchorBias;
        /** Fraction of the measured height, from 0 (top edge) to 1 (bottom edge), that is placed at {@code y}.*/
        public float verticalAnchorBias;

        /** The horizontal position of the anchor point, relative to the parent's left padding.*/
        public int x;

        /** The vertical position of the anchor point, relative to the parent's top padding.*/
        public int y;

        /** The actual left position to place this view.*/
        public int layoutX;
        /** The actual top position to place this view.*/
        public int layoutY;

        /**
         * Size cached by measureChildren, zero for GONE children, and read by onLayout.
         */
        public int measuredWidth;
        public int measuredHeight;

        @SuppressWarnings({"unused", "RedundantSuppression"})
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray sa = c.obtainStyledAttributes(attrs, R.styleable.AbsoluteLayout_Layout);

            // If reading fails, the fields not yet read keep their default of 0 and the error is
            // only printed.
            try {
                x = sa.getDimensionPixelOffset(R.styleable.AbsoluteLayout_Layout_android_layout_x, 0);
                y = sa.getDimensionPixelOffset(R.styleable.AbsoluteLayout_Layout_android_layout_y, 0);
                horizontalAnchorBias = sa.getFloat(R.styleable.AbsoluteLayout_Layout_layout_horizontal_anchor_bias, 0f);
                // With both biases at 0, the child's top-left corner sits at x, y.
                verticalAnchorBias = sa.getFloat(R.styleable.AbsoluteLayout_Layout_layout_vertical_anchor_bias, 0f);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycling in finally returns the TypedArray even when reading throws.
                sa.recycle();
            }
        }

        @SuppressWarnings("unused")
        public LayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
            // Anchor fields are copied only from params of this type; any other params leave x, y
            // and both biases at 0.
            if (lp instanceof AbsoluteLayout.LayoutParams) {
                x = ((AbsoluteLayout.LayoutParams) lp).x;
                y = ((AbsoluteLayout.LayoutParams) lp).y;

                horizontalAnchorBias = ((AbsoluteLayout.LayoutParams) lp).horizontalAnchorBias;
                verticalAnchorBias = ((AbsoluteLayout.LayoutParams) lp).verticalAnchorBias;
            }

            // The superclass constructor takes only width and height from plain LayoutParams, so
            // margins are copied here.
            if (lp instanceof MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLp = (MarginLayoutParams) lp;
                leftMargin = marginLp.leftMargin;
                rightMargin = marginLp.rightMargin;
                topMargin = marginLp.topMargin;
                bottomMargin = marginLp.bottomMargin;
            }
        }

        @SuppressWarnings("unused")
        public LayoutParams() {
            // Defaults to wrap content on both axes, anchored at 0,0 with zero bias.
            super(WRAP_CONTENT, WRAP_CONTENT);
            x = 0;
            y = 0;
        }
    }
}
