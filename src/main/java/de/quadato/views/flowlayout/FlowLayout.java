/*
 * onMeasure drives everything. It measures each child that is not gone and records the child's
 * lengths along and across the row in its LayoutParams. It then splits the children into
 * LineDefinition rows with breakLines. When the rows exceed maxLines and an ellipsis applies, it
 * picks the kept children with chooseVisible and splits again with the ellipsis included. Rows
 * past maxLines are then dropped, hidden children are shrunk to nothing, and applyWeights widens
 * weighted rows. onLayout only places what the last measure left in lines and visibleViews, so it
 * depends on onMeasure having run first.
 */
package de.quadato.views.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.quadato.views.R;

/**
 * Lays its children out in rows, starting a new row when a child does not fit or asks for a new
 * line. With maxLines and ellipsize set, the children that do not fit into maxLines rows are hidden
 * and the ellipsize view stands in their place: at the end of the last row (End), or at the start
 * of the first row with the last children kept (Start). Spare row width goes to the children by
 * their weight. Rows run horizontally; the orientation is kept in the configuration only.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Public, so writing its fields directly skips the setters' clamping and does not request a
     * new layout.
     */
    public final LayoutConfiguration config;
    /**
     * Rows of the latest measure; cleared and rebuilt by each onMeasure and read unchanged by
     * onLayout.
     */
    private final List<LineDefinition> lines = new ArrayList<>();
    /**
     * Children kept after the latest measure, in child order; the ellipsis view is never put here.
     */
    private final List<View> visibleViews = new ArrayList<>();
    @Nullable
    private View ellipsizeView;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FlowLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.config = new LayoutConfiguration(context, attributeSet);
    }

    public void setOrientation(int orientation) {
        // Any value other than VERTICAL is stored as HORIZONTAL.
        config.orientation = orientation == LayoutDirection.VERTICAL ? orientation : LayoutDirection.HORIZONTAL;
        requestLayout();
    }

    public void setGravity(int gravity) {
        config.gravity = gravity;
        requestLayout();
    }

    public void setWeightDefault(float weightDefault) {
        // Negative values become 0; this default applies to every child whose own weight is
        // negative.
        config.weightDefault = Math.max(0f, weightDefault);
        requestLayout();
    }

    public void setMaxLines(int maxLines) {
        // Values below 1 become 1, so at least one row is always kept.
        config.maxLines = Math.max(1, maxLines);
        requestLayout();
    }

    public void setEllipsize(@Ellipsize int ellipsize) {
        config.ellipsize = ellipsize;
        requestLayout();
    }

    /** The view shown in place of the children that do not fit; it is added as a child here. */
    public void setEllipsizeView(@Nullable View view) {
        // The previous ellipsis view is removed first, so only one ellipsis child exists at a
        // time; passing null just removes it.
        if (ellipsizeView != null) {
            removeView(ellipsizeView);
        }
        ellipsizeView = view;
        if (view != null) {
            addView(view);
        }
    }

    @Nullable
    public View getEllipsizeView() {
        return ellipsizeView;
    }

    /** The children shown after the last layout, the ellipsize view left out. */
    @NonNull
    public List<View> getVisibleViews() {
        // A read-only view of the live list, not a copy: it changes when the next measure refills
        // visibleViews.
        return Collections.unmodifiableList(visibleViews);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Row width is the width inside the padding; an UNSPECIFIED width gives Integer.MAX_VALUE,
        // so rows never break for width and applyWeights does nothing.
        final int maxLength = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final List<View> items = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole parent spec with nothing counted as used,
            // so its size does not depend on the children before it in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // mainLength counts both horizontal margins, while the height and the vertical margins
            // are kept apart in crossLength and crossMargin for the gravity math in onLayout.
            lp.mainLength = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            lp.crossLength = child.getMeasuredHeight();
            lp.crossMargin = lp.topMargin + lp.bottomMargin;
            // The ellipsis view is measured here so that chooseVisible knows its width, but it
            // joins no row until the second pass.
            if (child != ellipsizeView) {
                items.add(child);
            }
        }

        visibleViews.clear();
        visibleViews.addAll(items);
        lines.clear();
        // This first pass leaves out the ellipsis and only shows whether the children fit into
        // maxLines rows.
        breakLines(visibleViews, maxLength, null);
        // The ellipsis is used only when rows overflow, ellipsize is set and an ellipsis view
        // exists; otherwise the overflow is simply cut below.
        if (lines.size() > config.maxLines && config.hasEllipsize() && ellipsizeView != null) {
            chooseVisible(items, maxLength);
            lines.clear();
            breakLines(visibleViews, maxLength, ellipsizeView);
        } else if (ellipsizeView != null && ellipsizeView.getVisibility() != GONE) {
            // An unused ellipsis is measured at 0x0 so it takes no space; onLayout then gives it
            // empty bounds.
            ellipsizeView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        }
        // Rows can still exceed maxLines, for example without ellipsize or when newLine flags
        // force extra rows; the last rows are dropped and their children leave visibleViews.
        while (lines.size() > config.maxLines) {
            final LineDefinition dropped = lines.remove(lines.size() - 1);
            for (View child : dropped.views) {
                visibleViews.remove(child);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != ellipsizeView && child.getVisibility() != GONE && !visibleViews.contains(child)) {
                // Children not shown get a 0x0 measure so a stale size does not linger.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            }
        }

        int contentWidth = 0;
        int contentHeight = 0;
        // Width is the widest row end after weights; height is the sum of the rows' cross sizes.
        for (LineDefinition line : lines) {
            applyWeights(line, maxLength);
            contentWidth = Math.max(contentWidth, line.end);
            contentHeight += line.crossSize;
        }
        // resolveSize fits the wanted size to the spec: capped at its size for AT_MOST, exactly
        // its size for EXACTLY.
        final int width = resolveSize(Math.max(contentWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        final int height = resolveSize(Math.max(contentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** Fills rows in order; the ellipsis, when given, leads the first row (Start) or ends the last. */
    private void breakLines(List<View> items, int maxLength, @Nullable View ellipsis) {
        // A copy, so adding the ellipsis never changes visibleViews, which callers pass in as
        // items.
        final List<View> ordered = new ArrayList<>(items);
        if (ellipsis != null) {
            if (config.ellipsize == Ellipsize.Start) {
                ordered.add(0, ellipsis);
            } else {
                ordered.add(ellipsis);
            }
        }
        LineDefinition line = null;
        for (View child : ordered) {
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A new row starts for the first child, for newLine, or when a breakable child would
            // overflow a row that already holds one; e.g. maxLength 100, row end 70 and a child of
            // 40 give 110 and a new row. An empty row always takes the child, so a child wider
            // than maxLength sits alone, and allowLineBreak false keeps a child on the current row
            // however long it gets.
            if (line == null || lp.newLine || (lp.allowLineBreak && !line.views.isEmpty() && line.end + lp.mainLength > maxLength)) {
                line = new LineDefinition(maxLength, config);
                lines.add(line);
            }
            line.appendView(child);
        }
    }

    /** Keeps as many children as fit into maxLines rows beside the ellipsis, from the end for Start. */
    private void chooseVisible(List<View> items, int maxLength) {
        // For Start the children are counted from the last one back, so the kept ones are the
        // tail.
        final List<View> order = new ArrayList<>(items);
        if (config.ellipsize == Ellipsize.Start) {
            Collections.reverse(order);
        }
        final int ellipsisLength = ((LayoutParams) ellipsizeView.getLayoutParams()).mainLength;
        final List<View> kept = new ArrayList<>();
        // Rows are only simulated with a count and a running end; no LineDefinition is built here.
        int lineCount = 1;
        int end = 0;
        for (View child : order) {
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // newLine starts a row only once something is kept; width starts one only when the row
            // already holds a child.
            boolean newLine = lp.newLine && !kept.isEmpty() || end > 0 && end + lp.mainLength > maxLength;
            if (newLine) {
                lineCount++;
                end = 0;
            }
            // On the last allowed row the ellipsis width is reserved: with maxLength 100 and an
            // ellipsis of 20, a row at 60 takes a child of 20 (total 100) but not one of 30 (total
            // 110).
            final int reserve = lineCount == config.maxLines ? ellipsisLength : 0;
            // Selection stops at the first child that does not fit, so a later smaller child is
            // never pulled in; a child alone on a row is kept even if it overflows.
            if (lineCount > config.maxLines || end + lp.mainLength + reserve > maxLength && end > 0) {
                break;
            }
            kept.add(child);
            end += lp.mainLength;
        }
        if (config.ellipsize == Ellipsize.Start) {
            // Back to child order, so the kept tail is laid out in the same order as the children.
            Collections.reverse(kept);
        }
        visibleViews.clear();
        visibleViews.addAll(kept);
    }

    private void applyWeights(LineDefinition line, int maxLength) {
        if (maxLength == Integer.MAX_VALUE) {
            return;
        }
        float total = 0;
        for (View child : line.views) {
            total += weight(child);
        }
        final int spare = maxLength - line.end;
        // If all weights are zero or the row is full, sizes stay as measured.
        if (total <= 0 || spare <= 0) {
            return;
        }
        line.end = 0;
        for (View child : line.views) {
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The share is spare times weight over total, truncated: a spare of 100 over three
            // weights of 1 gives 33 each and leaves 1 pixel unused.
            final int extra = (int) (spare * weight(child) / total);
            if (extra > 0) {
                // The child is measured again at exactly its width plus the share, keeping its
                // height; mainLength grows too, so onLayout moves x past the extra.
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth() + extra, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                lp.mainLength += extra;
            }
            line.end += lp.mainLength;
        }
    }

    private float weight(View child) {
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // A negative weight, -1 by default, means the layout's weightDefault; an explicit 0 means
        // the child never grows.
        return lp.weight >= 0 ? lp.weight : config.weightDefault;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l - getPaddingLeft() - getPaddingRight();
        // Horizontal gravity is resolved against the layout direction so that START and END become
        // LEFT or RIGHT.
        final int horizontal = Gravity.getAbsoluteGravity(config.gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        final int vertical = config.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int y = getPaddingTop();
        for (LineDefinition line : lines) {
            int x = getPaddingLeft();
            // Rows shift by their free width: a width of 300 and a row end of 200 give +100 for
            // RIGHT, +50 for CENTER_HORIZONTAL and 0 otherwise.
            if (horizontal == Gravity.RIGHT) {
                x += width - line.end;
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                x += (width - line.end) / 2;
            }
            for (View child : line.views) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int top = y + lp.topMargin;
                // free is the row height left beside the child and its vertical margins: a row of
                // 50, a child of 30 and margins of 10 give 10, so BOTTOM adds 10 and
                // CENTER_VERTICAL adds 5.
                final int free = line.crossSize - lp.crossLength - lp.crossMargin;
                // A child's own gravity, when set, overrides the layout's vertical gravity; its
                // horizontal part is not used.
                final int childVertical = lp.gravity != Gravity.NO_GRAVITY ? lp.gravity & Gravity.VERTICAL_GRAVITY_MASK : vertical;
                if (childVertical == Gravity.BOTTOM) {
                    top += free;
                } else if (childVertical == Gravity.CENTER_VERTICAL) {
                    top += free / 2;
                }
                final int left = x + lp.leftMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                // mainLength already holds both margins and any weight share, so the next child
                // starts right after this one's right margin.
                x += lp.mainLength;
            }
            y += line.crossSize;
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // Hidden children, and the ellipsis when no row holds it, get empty bounds so their
            // old positions do not show; the ellipsis is checked on its own because it is never in
            // visibleViews.
            if (child != ellipsizeView && !visibleViews.contains(child) || child == ellipsizeView && !isLaidOut(child)) {
                child.layout(0, 0, 0, 0);
            }
        }
    }

    private boolean isLaidOut(View view) {
        for (LineDefinition line : lines) {
            if (line.views.contains(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's params pass, which keeps the casts in measure and layout valid; other
        // params are converted by generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new LayoutParams(getContext(), attributeSet);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the source has them; the flow-specific fields take their defaults.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /**
     * A child's place in the flow: its gravity in the row, whether it starts a new row, its weight
     * (negative: the layout's default) and, set while measuring, its lengths along and across the row.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        public boolean newLine;
        public boolean canEllipsize = true;
        /** If {@code false}, the child stays on the row of the child before it. */
        public boolean allowLineBreak = true;
        public float weight = -1;
        public int mainStartSpacing;
        /**
         * mainLength, crossLength and crossMargin are rewritten by every onMeasure and read by
         * onLayout, so values set by hand are overwritten.
         */
        public int mainLength;
        public int crossLength;
        public int crossMargin;

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            // allowLineBreak is not read from the attributes, so it stays true unless set in code.
            final TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_Layout);
            try {
                gravity = a.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, Gravity.NO_GRAVITY);
                newLine = a.getBoolean(R.styleable.FlowLayout_Layout_layout_newLine, false);
                canEllipsize = a.getBoolean(R.styleable.FlowLayout_Layout_layout_canEllipsize, true);
                weight = a.getFloat(R.styleable.FlowLayout_Layout_layout_weight, -1);
            } finally {
                // Recycled in finally, so the TypedArray is returned even if reading an attribute
                // throws.
                a.recycle();
            }
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
