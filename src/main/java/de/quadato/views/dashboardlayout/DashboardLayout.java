/*
 * Arranges child views on a grid of equal-width columns whose row height is the column width times
 * a tile aspect, and lets the user drag children to new cells and resize them through handles
 * while arranging is enabled. Each child's LayoutParams hold its cell, span and span limits, while
 * a DashboardSpace records which grid slots each child occupies. onMeasure computes the tile size,
 * enters children into the space, places those without a valid cell (re-packing per alignment when
 * auto-arrange is on) and sizes the view from the row count; onLayout turns cells into pixel
 * bounds. dispatchTouchEvent runs beginDrag, then computeCell and updateDragPreview on each move,
 * where a Projection yields preview cells for the other children, and commits the cells back into
 * the space on release. Drawing adds grips, resize handles, the drop indicator and the dragged
 * child on top of everything.
 */
package de.quadato.views.dashboardlayout;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;

import de.quadato.activity.InterceptionActivity;
import de.quadato.activity.OnPeekTouchEventListener;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.views.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

/**
 * Layout component that provides drag and drop and resize support for its children
 */
public class DashboardLayout extends ViewGroup {

    /**
     * Lets two-way data binding register the listener that setArrangeEnabled notifies whenever the
     * arrange flag actually flips. A null layout is ignored.
     */
    @BindingAdapter("arrangeableAttrChanged")
    public static void bindArrangeableAttrChanged(final DashboardLayout layout, final InverseBindingListener listener) {
        if (layout != null) layout.setArrangeEnabledListener(listener);
    }

    /**
     * Pushes a bound value into the layout. Comparing with the current flag first skips the setter
     * when nothing changed, so a binding refresh does not fire the change listener, the arrange
     * callback or the listener registration again.
     */
    @BindingAdapter("arrangeable")
    public static void bindArrangeable(final DashboardLayout layout, final boolean value) {
        if (layout != null && value != layout.arrangeEnabled) layout.setArrangeEnabled(value);
    }

    /* Fields */

    public static final DashboardChildComparator childComparator = new DashboardChildComparator();

    /**
     * Per child, the measure specs, paddings and margins from its last measure. onMeasure skips
     * re-measuring a child when all of them still match, and computeHandleRect uses the stored
     * paddings to move resize handles inside the child.
     */
    public final HashMap<View, MeasureParameters> measureParameters = new HashMap<>();
    /**
     * Snapshot of the children in index order, rebuilt on every full measure pass. Hit tests,
     * projections and indexOf lookups use this list, so its indices must match getChildAt indices
     * for the results to line up with childLayouts and the projection.
     */
    public final ArrayList<View>                  children          = new ArrayList<>();

    /**
     * Grid occupancy record: children are entered with occupy and removed with release, and it is
     * cleared and refilled whenever cells are committed.
     */
    public final DashboardSpace space = new DashboardSpace();
    /**
     * Touch state in content coordinates: touchPoint is the pointer minus contentOffset,
     * pressPoint the down position, lastTouch the latest position, grabOffset the pointer distance
     * from the dragged child's top-left corner, and contentOffset the shift applied to all
     * drawing.
     */
    public final PointF      touchPoint, contentOffset, lastTouch, pressPoint, grabOffset;
    /**
     * hoverCell is the cell the dragged child would land on; viewOrigin is the dragged child's
     * top-left pixel position at drag start, the base from which dispatchDraw offsets it by the
     * pointer movement.
     */
    public final Point       hoverCell, viewOrigin;
    /**
     * Pixel rectangle of the drop indicator; while it is empty no indicator is drawn.
     */
    public final Rect        highlightRect;
    /**
     * Reusable rectangles for the six resize handles, indexed as in computeHandleRect: 0 middle
     * left, 1 top middle, 2 middle right, 3 bottom middle, 4 top left, 5 bottom right. They are
     * shared by drawing and touch hit tests, so a rectangle only holds meaningful bounds right
     * after computeHandleRect fills it.
     */
    public final Rect[]      cellRects = new Rect[]{new Rect(), new Rect(), new Rect(), new Rect(), new Rect(), new Rect()};

    /**
     * When set, its answer replaces every built-in rule in isPositionValid.
     */
    public CustomPositionValidationCallback customValidationCallback;
    /**
     * Two-way binding listeners; each is notified by its setter only when the value actually
     * changes.
     */
    public InverseBindingListener           alignmentListener;
    public InverseBindingListener           arrangeEnabledListener;
    public InverseBindingListener           autoArrangeListener;

    /**
     * Child indices in the order their cells first appear in the space, row by row.
     * getChildDrawingOrder reads it when bit 1 of drawOrder is set; rebuildChildOrder recreates it
     * after placement and after each drag.
     */
    public int[]   childOrder;
    /**
     * Only used before Android Q: while true, addViewInLayout parks views in suppressedViews and
     * onMeasure keeps the previous measured size.
     */
    public boolean layoutSuppressed;

    /**
     * Configuration orientation last seen; a change marks measurement dirty.
     */
    public int     orientation;
    /**
     * Never below 1, because setColumnCount clamps it; the space keeps the same column count.
     */
    public int     columnCount             = 1;
    /**
     * Tile size in pixels from the last measure: columnWidth is the width minus horizontal
     * padding, divided by columnCount with integer division, and rowHeight is columnWidth times
     * tileAspect, rounded. Example: 1000 px wide, 20 px total padding, 4 columns gives 245; with
     * aspect 1.5 the row height is 368 (367.5 rounded).
     */
    public int     columnWidth, rowHeight;
    /**
     * Row count computed by the last measure pass, including the empty rows
     */
    public int     computedRowCount        = 0;
    /**
     * Read by isPositionValid: a target below row 0 is then only valid when the row above is not
     * entirely free over the child's columns.
     */
    public boolean keepPacked;
    /**
     * When true, onMeasure re-packs children according to alignment and projections receive the
     * alignment; otherwise projections get alignment 0.
     */
    public boolean autoArrangeEnabled;
    /**
     * Layout-wide span cap; getMaxSpan additionally caps it at columnCount.
     */
    public int     maxSpan                 = Integer.MAX_VALUE;
    /**
     * The full measure pass uses max(minRows, content rows) plus emptyRows rows. Example: 2
     * content rows, minRows 3, emptyRows 1 gives 4 rows.
     */
    public int     minRows                 = 0;
    public int     emptyRows               = 1;
    /**
     * The indicator stroke is centered on its path, so dispatchDraw insets the rounded rectangle
     * by strokeHalfWidth on each side to keep the whole stroke inside highlightRect.
     */
    public float   strokeWidth             = 2F;
    public float   strokeHalfWidth         = strokeWidth / 2F;
    public float   tileAspect              = 1F;
    /**
     * True when children still need measuring at the current tile size. onLayout sets it, the full
     * measure pass and measureChildren clear it, and tile size or orientation changes set it
     * again.
     */
    public boolean measureDirty            = true;
    /**
     * Forces the next onLayout to recompute every child's bounds instead of reapplying
     * childLayouts.
     */
    public boolean needsRelayout;
    /**
     * Left, top, right and bottom per child index from the last full layout, reapplied by onLayout
     * when nothing changed.
     */
    public int[][] childLayouts            = null;
    /**
     * Packing mode while autoArrangeEnabled is true: with 1 onMeasure re-places children scanning
     * rows from the left, with 2 it scans from the right and places children in reverse; any other
     * value keeps existing cells.
     */
    public int     alignment;
    /**
     * Opaque black and opaque red defaults, replaced by styled attribute colors in the
     * constructor.
     */
    public int     validTargetColor        = 0xff000000;
    public int     invalidTargetColor      = 0xffff0000;
    public int     gripColor;
    /**
     * Height from the last full layout (b minus t). While it is null, onMeasure runs the full
     * placement pass, so setters that change the grid reset it to null.
     */
    public Integer layoutHeight            = null;
    /**
     * Row count of the current drag preview, as returned by updateDragPreview; while non-null,
     * getRowCount reports it instead of the space's used rows.
     */
    public Integer cachedRowCount          = null;
    /**
     * Result of the last isPositionValid check for the hovered cell; chooses between the valid and
     * invalid indicator paint.
     */
    public boolean targetValid;
    /**
     * Set on attach when the context is an InterceptionActivity; only then does enabling arranging
     * register a GlobalMotionListener.
     */
    public boolean inInterceptionActivity;
    public boolean arrangeEnabled;
    /**
     * Bit flags: bit 1 turns on the cell-based drawing order, bit 8 reverses it.
     */
    public int     drawOrder;
    public boolean resizeEnabled;

    /**
     * Child currently being dragged, or null. drawChild skips it so that dispatchDraw can draw it
     * last, following the pointer.
     */
    public View    draggingChild = null;
    /**
     * Stroke paints for the drop indicator; fillPaint fills grips and handles that have no
     * drawable.
     */
    public Paint   validPaint, invalidPaint;
    public Paint   fillPaint;
    /**
     * setGripColor mutates each drawable before tinting it, so the tint stays on this instance
     * instead of spreading to other users of the same drawable resource.
     */
    public Drawable gripDrawable, expandDrawable, collapseDrawable, expandHorizontalDrawable, expandVerticalDrawable, collapseHorizontalDrawable, collapseVerticalDrawable;

    public ArrangeChangeCallback arrangeChangeCallback;

    public DragEventCallback  dragCallback;
    public DragMoveCallback   dragMoveCallback;
    public GlobalMotionListener globalMotionListener;

    /**
     * Packed result of the last successful drag projection; isPositionValid reads it, and it is
     * cleared whenever a drag ends or is cancelled.
     */
    public Projection.SpaceStub pendingStub;

    /**
     * Views offered to addViewInLayout while layout is suppressed, keyed by their requested index.
     */
    public final SparseArray<View> suppressedViews = new SparseArray<>();

    /**
     * Constructor.
     */
    public DashboardLayout(final Context context, final AttributeSet attrs)
    {
        // Delegates with no default style attribute.
        this(context, attrs, 0);
    }

    /**
     * Constructor.
     */
    public DashboardLayout(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        this.touchPoint = new PointF();
        this.contentOffset = new PointF();
        this.lastTouch = new PointF();
        this.pressPoint = new PointF();
        this.grabOffset = new PointF();
        this.hoverCell = new Point();
        this.viewOrigin = new Point();
        this.highlightRect = new Rect();

        setScrollContainer(true);
        // Drawing happens in dispatchDraw and drawChild, so the view's own onDraw pass is skipped.
        setWillNotDraw(true);

        // Both indicator paints start from the field defaults; the attribute colors and the stroke
        // width set below overwrite them.
        this.validPaint = new Paint();
        this.validPaint.setColor(validTargetColor);
        this.validPaint.setAntiAlias(true);
        this.validPaint.setStrokeWidth(strokeWidth);
        this.validPaint.setStyle(Paint.Style.STROKE);

        this.invalidPaint = new Paint();
        this.invalidPaint.setColor(invalidTargetColor);
        this.invalidPaint.setAntiAlias(true);
        this.invalidPaint.setStrokeWidth(strokeWidth);
        this.invalidPaint.setStyle(Paint.Style.STROKE);

        this.fillPaint = new Paint();
        this.fillPaint.setColor(0xffffffff);
        this.fillPaint.setStyle(Paint.Style.FILL);

        // Default
        setStrokeWidth(10);

        // Attribute drawables and colors are read into locals inside the try so the TypedArray can
        // be recycled before they are applied.
        Drawable gripDrawableTmp = null, expandDrawableTmp = null, expandHorizontalDrawableTmp = null, expandVerticalDrawableTmp = null, collapseDrawableTmp = null, collapseHorizontalDrawableTmp = null, collapseVerticalDrawableTmp = null;
        int validTargetColorTmp = 0, invalidTargetColorTmp = 0;

        // Apply styles
        final TypedArray attrsAttr = context.obtainStyledAttributes(attrs, R.styleable.DashboardLayout);
        try
        {
            // Each setter applies its own clamping and side effects; setColumnCount here also
            // resets the space to one empty row of the parsed width.
            setColumnCount(Math.max(1, attrsAttr.getInt(R.styleable.DashboardLayout_columnCount, 1)));
            setKeepPacked(attrsAttr.getBoolean(R.styleable.DashboardLayout_keepPacked, false));
            setResizeEnabled(attrsAttr.getBoolean(R.styleable.DashboardLayout_resizable, false));
            setMaxSpan(attrsAttr.getInteger(R.styleable.DashboardLayout_maxSpan, this.maxSpan));
            this.tileAspect = attrsAttr.getFloat(R.styleable.DashboardLayout_tileAspect, 1.0f);
            // The attribute default for minimum rows is 1, while the field default is 0, so a
            // layout inflated without the attribute gets one minimum row.
            setMinRows(attrsAttr.getInteger(R.styleable.DashboardLayout_minimumRows, 1));
            setEmptyRows(attrsAttr.getInteger(R.styleable.DashboardLayout_emptyRows, 0));
            setDrawOrder(attrsAttr.getInt(R.styleable.DashboardLayout_drawOrder, 0));
            setAutoArrangeEnabled(attrsAttr.getBoolean(R.styleable.DashboardLayout_autoArrange, false));
            setAlignment(attrsAttr.getInt(R.styleable.DashboardLayout_alignment, 0));
            // inInterceptionActivity is still false during construction, so enabling arranging
            // from XML does not register the global motion listener yet; it only calls
            // unregisterPeekListener, which has nothing to remove.
            setArrangeEnabled(attrsAttr.getBoolean(R.styleable.DashboardLayout_arrangeable, false));

            // Handle @styleable customization
            expandDrawableTmp = attrsAttr.getDrawable(R.styleable.DashboardLayout_expandDrawable);
            collapseDrawableTmp = attrsAttr.getDrawable(R.styleable.DashboardLayout_collapseDrawable);
            expandHorizontalDrawableTmp = attrsAttr.getDrawable(R.styleable.DashboardLayout_expandHorizontalDrawable);
            expandVerticalDrawableTmp = attrsAttr.getDrawable(R.styleable.DashboardLayout_expandVerticalDrawable);
            collapseHorizontalDrawableTmp = attrsAttr.getDrawable(R.styleable.DashboardLayout_collapseHorizontalDrawable);
            collapseVerticalDrawableTmp = attrsAttr.getDrawable(R.styleable.DashboardLayout_collapseVerticalDrawable);
            gripDrawableTmp = attrsAttr.getDrawable(R.styleable.DashboardLayout_gripDrawable);
            // Missing color attributes fall back to the current field values, so the defaults
            // survive.
            validTargetColorTmp = attrsAttr.getColor(R.styleable.DashboardLayout_validTargetIndicatorColor, this.validTargetColor);
            invalidTargetColorTmp = attrsAttr.getColor(R.styleable.DashboardLayout_invalidTargetIndicatorColor, this.invalidTargetColor);
        }
        finally
        {
            // Recycling in finally returns the TypedArray even when reading an attribute throws.
            attrsAttr.recycle();
        }

        // Applied through the setters so both the color field and its paint are updated.
        setValidTargetIndicatorColor(validTargetColorTmp);
        setInvalidTargetIndicatorColor(invalidTargetColorTmp);

        // Set all non-customized drawables to their compat defaults
        this.gripDrawable = gripDrawableTmp == null ? AppCompatResources.getDrawable(context, R.drawable.dashboardlayout_grip_default) : gripDrawableTmp;
        // Each drawable not supplied by an attribute falls back to a library default resource
        // loaded through AppCompatResources.
        this.expandDrawable = expandDrawableTmp == null ? AppCompatResources.getDrawable(context, R.drawable.dashboardlayout_expand_default) : expandDrawableTmp;
        this.collapseDrawable = collapseDrawableTmp == null ? AppCompatResources.getDrawable(context, R.drawable.dashboardlayout_collapse_default) : collapseDrawableTmp;
        this.expandHorizontalDrawable = expandHorizontalDrawableTmp == null ? AppCompatResources.getDrawable(context, R.drawable.dashboardlayout_expand_horizontal_default) : expandHorizontalDrawableTmp;
        this.expandVerticalDrawable = expandVerticalDrawableTmp == null ? AppCompatResources.getDrawable(context, R.drawable.dashboardlayout_expand_vertical_default) : expandVerticalDrawableTmp;
        this.collapseHorizontalDrawable = collapseHorizontalDrawableTmp == null ? AppCompatResources.getDrawable(context, R.drawable.dashboardlayout_collapse_horizontal_default) : collapseHorizontalDrawableTmp;
        this.collapseVerticalDrawable = collapseVerticalDrawableTmp == null ? AppCompatResources.getDrawable(context, R.drawable.dashboardlayout_collapse_vertical_default) : collapseVerticalDrawableTmp;
    }

    /**
     * Pixel amount by which the content height, padding plus rowHeight times getRowCount, exceeds
     * the current view height; negative when everything fits. Example: no padding, rowHeight 200,
     * 5 rows, height 800 gives 200.
     */
    private int getMaxScrollOffset()
    {
        return getPaddingTop() + getPaddingBottom() + (this.rowHeight * getRowCount()) - getHeight();
    }

    /* Public Properties */

    /**
     * Gets or sets the alignment of child components
     */
    public int getAlignment()
    {
        return this.alignment;
    }

    /**
     * Gets or sets the alignment of child components
     */
    public void setAlignment(int value)
    {
        // Acts only on a real change: the binding listener hears about it and the next layout
        // recomputes every child's bounds.
        if (this.alignment != value)
        {
            this.alignment = value;

            if (this.alignmentListener != null)
            {
                this.alignmentListener.onChange();
            }

            this.needsRelayout = true;
            requestLayout();
        }
    }

    public void setArrangeChangeCallback(@Nullable final ArrangeChangeCallback callback)
    {
        this.arrangeChangeCallback = callback;
    }

    /**
     * Gets or sets a value indicating whether child items can be moved around via touch interaction
     */
    public void setArrangeEnabled(final boolean value)
    {
        // Acts only on a real change. Turning arranging off while a drag runs cancels the drag
        // first, so the dragged child returns to its committed cell before listeners are told.
        if (this.arrangeEnabled != value)
        {
            this.arrangeEnabled = value;

            if (!value && draggingChild != null)
            {
                cancelDrag();
            }

            if (this.arrangeEnabledListener != null)
            {
                this.arrangeEnabledListener.onChange();
            }

            if (this.arrangeChangeCallback != null)
            {
                if (this.arrangeEnabled)
                {
                    this.arrangeChangeCallback.onArrangeFinished(this);
                }
                else
                {
                    this.arrangeChangeCallback.onArrangeStarted(this);
                }
            }

            // While arranging inside an InterceptionActivity, a GlobalMotionListener is added to
            // the activity's peek listeners; in every other case any registered listener is
            // removed through unregisterPeekListener.
            if (this.arrangeEnabled && this.inInterceptionActivity)
            {
                boolean success = false;

                if (getContext() instanceof InterceptionActivity)
                {
                    this.globalMotionListener = new GlobalMotionListener(this);
                    final InterceptionActivity activity = (InterceptionActivity) getContext();
                    if (this.globalMotionListener != null)
                    {
                        activity.onPeekTouchEventListeners.add(this.globalMotionListener);
                        success = true;
                    }
                }

                // A listener that was created but not registered is disposed and dropped.
                if (!success && this.globalMotionListener != null)
                {
                    this.globalMotionListener.dispose();
                    this.globalMotionListener = null;
                }
            }
            else
            {
                unregisterPeekListener();
            }

            // Redraws so grips and resize handles appear or disappear.
            postInvalidate();
        }
    }

    private void setArrangeEnabledListener(@Nullable final InverseBindingListener listener) { this.arrangeEnabledListener = listener; }

    /**
     * Gets or sets a value indicating whether Child Items should be arranged automatically if the available space allows it.
     */
    public boolean getAutoArrangeEnabled()
    {
        return this.autoArrangeEnabled;
    }

    /**
     * Gets or sets a value indicating whether Child Items should be arranged automatically if the available space allows it.
     */
    public void setAutoArrangeEnabled(final boolean value)
    {
        if (this.autoArrangeEnabled != value)
        {
            this.autoArrangeEnabled = value;

            if (this.autoArrangeListener != null)
            {
                this.autoArrangeListener.onChange();
            }

            // During a layout pass, or with one already pending, requestLayout queues another;
            // otherwise forceLayout only marks this view and sets needsRelayout without asking the
            // parent.
            if (isInLayout() || isLayoutRequested())
            {
                requestLayout();
            }
            else
            {
                forceLayout();
            }
        }
    }

    private void setAutoArrangeEnabledListener(@Nullable final InverseBindingListener listener) { this.autoArrangeListener = listener; }

    /**
     * Gets or sets the number of maximum columns per row used to arrange the children.
     */
    @IntRange(from = 1)
    public int getColumnCount()
    {
        return this.columnCount;
    }

    /**
     * Gets or sets the number of maximum columns per row used to arrange the children.
     */
    public void setColumnCount(@IntRange(from = 1) final int value)
    {
        // Values below 1 become 1, so 0 or a negative count yields a single column.
        final int targetValue = Math.max(1, value);
        if (targetValue != this.columnCount)
        {
            // Any drag is cancelled first, since its hover cell and preview cells refer to the old
            // grid.
            cancelDrag();

            this.columnCount = targetValue;

            final ArrayList<SpaceRow> spaceRows = this.space.rows;

            // Reset existing layout content to single empty row
            spaceRows.clear();
            // The occupancy grid is discarded and restarted as one empty row; children keep their
            // cells, and the next full measure re-enters those that still fit and places the rest.
            spaceRows.add(new SpaceRow(targetValue));

            // Update old column count
            this.space.columnCount = targetValue;

            // Clearing these caches sends the next measure through the full placement pass.
            this.cachedRowCount = null;
            this.layoutHeight = null;
            this.measureDirty = true;
            forceLayout();

            // Height returns to WRAP_CONTENT and the parent is asked to lay out again unless it
            // already has a request pending.
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null)
            {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);

                final ViewParent parent = getParent();
                if (parent != null && !parent.isLayoutRequested())
                {
                    parent.requestLayout();
                }
            }
        }

        // Runs even when the count did not change; it sets an explicit pixel height from
        // getRowCount and the current rowHeight.
        updateLayoutHeight(null);
    }

    /**
     * Gets the width of a single column in pixels.
     */
    @IntRange(from = 0)
    public int getColumnWidth()
    {
        return this.columnWidth;
    }

    /**
     * Gets or sets the callback to check if a custom position is valid locally. Custom callbacks need to implement their own validation rules for the {@link DashboardLayout}.
     */
    public void setCustomValidationCallback(@Nullable final CustomPositionValidationCallback value)
    {
        this.customValidationCallback = value;
    }

    /**
     * Gets or sets the callback that gets access to drag related events
     */
    public void setDragCallback(@Nullable final DragEventCallback value)
    {
        this.dragCallback = value;
    }

    /**
     * Gets or sets the {@link DragMoveCallback} that gets access to drag movement related events. Use {@link #setDragCallback} for other drag related events.
     */
    public void setDragMoveCallback(@Nullable final DragMoveCallback value)
    {
        this.dragMoveCallback = value;
    }

    public int getDrawOrder()
    {
        return this.drawOrder;
    }

    public void setDrawOrder(final int value)
    {
        if (value != this.drawOrder)
        {
            this.drawOrder = value;

            // Bit 1 turns on custom child drawing order, which makes the framework call
            // getChildDrawingOrder.
            this.setChildrenDrawingOrderEnabled((value & 1) != 0);
            postInvalidate();
        }
    }

    @IntRange(from = 0)
    public int getEmptyRows()
    {
        return this.emptyRows;
    }

    public void setEmptyRows(@IntRange(from = 0) final int value)
    {
        // Negative values become 0.
        final int targetValue = Math.max(0, value);
        if (this.emptyRows != targetValue)
        {
            this.emptyRows = targetValue;
            forceLayout();
        }
    }

    @ColorInt
    public int getGripColor()
    {
        return this.gripColor;
    }

    /**
     * Gets or sets the tint color applied to the grip and all resize handle drawables.
     */
    public void setGripColor(@ColorInt final int value)
    {
        // Acts only on a real change; each non-null drawable is mutated and tinted with the new
        // color.
        if (this.gripColor != value)
        {
            this.gripColor = value;

            if (this.expandDrawable != null)
            {
                this.expandDrawable = this.expandDrawable.mutate();
                DrawableCompat.setTint(this.expandDrawable, this.gripColor);
            }

            if (this.collapseDrawable != null)
            {
                this.collapseDrawable = this.collapseDrawable.mutate();
                DrawableCompat.setTint(this.collapseDrawable, this.gripColor);
            }

            if (this.expandHorizontalDrawable != null)
            {
                this.expandHorizontalDrawable = this.expandHorizontalDrawable.mutate();
                DrawableCompat.setTint(this.expandHorizontalDrawable, this.gripColor);
            }

            if (this.expandVerticalDrawable != null)
            {
                this.expandVerticalDrawable = this.expandVerticalDrawable.mutate();
                DrawableCompat.setTint(this.expandVerticalDrawable, this.gripColor);
            }

            if (this.collapseHorizontalDrawable != null)
            {
                this.collapseHorizontalDrawable = this.collapseHorizontalDrawable.mutate();
                DrawableCompat.setTint(this.collapseHorizontalDrawable, this.gripColor);
            }

            if (this.collapseVerticalDrawable != null)
            {
                this.collapseVerticalDrawable = this.collapseVerticalDrawable.mutate();
                DrawableCompat.setTint(this.collapseVerticalDrawable, this.gripColor);
            }

            if (this.gripDrawable != null)
            {
                this.gripDrawable = this.gripDrawable.mutate();
                DrawableCompat.setTint(this.gripDrawable, this.gripColor);
            }
        }
    }

    @ColorInt
    public int getInvalidTargetIndicatorColor()
    {
        return this.invalidTargetColor;
    }

    /**
     * Gets or sets the color of the target hint indicator when a placement is invalid
     */
    public void setInvalidTargetIndicatorColor(@ColorInt final int value)
    {
        // The paint is updated right away so the next draw uses the new color.
        this.invalidTargetColor = value;
        if (this.invalidPaint != null)
        {
            this.invalidPaint.setColor(value);
        }
    }

    public boolean getKeepPacked()
    {
        return this.keepPacked;
    }

    /**
     * Gets or sets whether the layout should keep its content packed, so that there are no free gaps between children.
     */
    public void setKeepPacked(final boolean value)
    {
        // Takes effect at the next validity check; no layout is requested.
        this.keepPacked = value;
    }

    /**
     * Gets the maximum span (columns) that a Child Item can span in terms of column count per child but can't be higher than the actual column count.
     */
    @IntRange(from = 1)
    public int getMaxSpan()
    {
        // Example: maxSpan 5 with 4 columns yields 4; the default Integer.MAX_VALUE yields the
        // column count.
        return Math.min(this.maxSpan, getColumnCount());
    }

    /**
     * Gets or sets the maximum span (columns) that a Child Item can span in terms of column count per child but can't be higher than the actual column count.
     */
    public void setMaxSpan(@IntRange(from = 1) final int value)
    {
        // Values below 1 become 1; nothing is re-measured or redrawn.
        final int targetValue = Math.max(1, value);
        if (targetValue != this.maxSpan)
        {
            this.maxSpan = targetValue;
        }
    }

    @IntRange(from = 0)
    public int getMinRows()
    {
        return this.minRows;
    }

    public void setMinRows(@IntRange(from = 0) final int value)
    {
        // Negative values become 0; forceLayout marks this view for a full relayout.
        final int targetValue = Math.max(0, value);
        if (this.minRows != targetValue)
        {
            this.minRows = targetValue;
            forceLayout();
        }
    }

    /**
     * Gets the current total row count of the layout.
     */
    @IntRange(from = 0)
    public int getRowCount()
    {
        // During a drag the preview's cached count wins; otherwise the count comes from the rows
        // the space uses, without minRows or emptyRows added.
        return this.cachedRowCount == null
               ? (this.space == null
                  ? this.minRows + this.emptyRows
                  : this.space.getUsedRowCount())
               : this.cachedRowCount;
    }

    /**
     * Gets the row height in pixels, computed from the column width and the tile aspect.
     */
    @IntRange(from = 0)
    public int getRowHeight()
    {
        return this.rowHeight;
    }

    /**
     * Gets or sets the width of stroke drawn on the target indicator.
     */
    @IntRange(from = 1)
    public int getStrokeWidth()
    {
        return (int) this.strokeWidth;
    }

    /**
     * Gets or sets the width of stroke drawn on the target indicator.
     */
    public void setStrokeWidth(@IntRange(from = 1) final int value)
    {
        // The half width is kept in step for the indicator inset in dispatchDraw: width 10 insets
        // each edge by 5 px.
        this.strokeWidth = value;
        this.strokeHalfWidth = this.strokeWidth / 2F;

        this.validPaint.setStrokeWidth(this.strokeWidth);
        this.invalidPaint.setStrokeWidth(this.strokeWidth);

        postInvalidate();
    }

    @FloatRange(from = 0.1)
    public float getTileAspect()
    {
        return this.tileAspect;
    }

    /**
     * Gets or sets the aspect ratio for tiles.
     */
    public void setTileAspect(@FloatRange(from = 0.1) final float value)
    {
        // Negative input is made positive and anything below 0.1 becomes 0.1: -2 gives 2, 0.05
        // gives 0.1.
        final float targetValue = Math.max(0.1f, value < 0 ? -value : value);
        if (targetValue != this.tileAspect)
        {
            this.tileAspect = targetValue;

            // Layout height changes when tile size changes
            this.layoutHeight = null;
            forceLayout();
        }
    }

    @ColorInt
    public int getValidTargetIndicatorColor()
    {
        return this.validTargetColor;
    }

    /**
     * Gets or sets the color of the target hint indicator when a placement is valid
     */
    public void setValidTargetIndicatorColor(@ColorInt final int value)
    {
        this.validTargetColor = value;
        if (this.validPaint != null)
        {
            this.validPaint.setColor(value);
        }
    }

    public void setResizeEnabled(final boolean value)
    {
        if (this.resizeEnabled != value)
        {
            this.resizeEnabled = value;
        }
        // Redraws even when the value did not change, showing or hiding the resize handles.
        this.postInvalidate();
    }

    /**
     * Replaces the middle-left collapse handle drawable without tinting; setGripColor only tints
     * it when the color next changes. The setters below work the same way for their handles.
     */
    public void setReduceHorizontalDrawable(@Nullable final Drawable drawable) { this.collapseHorizontalDrawable = drawable; }

    public void setCollapseVerticalDrawable(@Nullable final Drawable drawable) { this.collapseVerticalDrawable = drawable; }

    public void setExpandHorizontalDrawable(@Nullable final Drawable drawable) { this.expandHorizontalDrawable = drawable; }

    public void setExpandVerticalDrawable(@Nullable final Drawable drawable) { this.expandVerticalDrawable = drawable; }

    /* Public Methods */
    private void     setAlignmentListener(@Nullable final InverseBindingListener value)
    {
        this.alignmentListener = value;
    }

    @Nullable
    public View getDraggingChild()
    {
        return this.draggingChild;
    }

    @Override
    public final boolean checkLayoutParams(final ViewGroup.LayoutParams params)
    {
        // Only this class's LayoutParams pass; the framework converts any other params through
        // generateLayoutParams.
        return params instanceof LayoutParams;
    }

    public final void rebuildChildOrder()
    {
        // Walks the space row by row and records each child index the first time it appears,
        // skipping -1 slots. tmp holds the indices not yet emitted, so a child spanning several
        // rows or columns is recorded once; children absent from the space leave trailing zeros in
        // the array.
        this.childOrder = new int[getChildCount()];
        ArrayList<Integer> tmp = new ArrayList<>();

        int dest = 0;

        for (int i = 0; i < this.childOrder.length; i++)
        {
            tmp.add(i);
        }

        for (SpaceRow spaceRow : this.space)
        {
            for (Integer sc : CollectionsUtil.distinct(spaceRow))
            {
                if (!Objects.equals(sc, -1))
                {
                    // sc is an Integer, so this is List.remove(Object), which removes by value and
                    // returns false for an index already emitted or outside the child range.
                    if (tmp.remove(sc)) this.childOrder[dest++] = sc;
                }
            }
        }
    }

    @CallSuper
    @Override
    public final void onViewAdded(final View view)
    {
        // A new child invalidates cached bounds and clears layoutHeight, so the next measure runs
        // the full pass that places it.
        this.needsRelayout = true;
        this.layoutHeight = null;
    }

    @CallSuper
    @Override
    public final void onViewRemoved(final View view)
    {
        // Drops the child from the snapshot and frees its slots in the space.
        this.children.remove(view);
        this.space.release(view);
    }

    @Override
    public final void addView(final View child, @IntRange(from = 0) final int index, final ViewGroup.LayoutParams params)
    {
        // A null child is rejected before any cell is reserved.
        if (child == null)
        {
            throw new ArgumentNullException("child");
        }

        // Cells are reserved before super.addView, which triggers onViewAdded and a layout
        // request; a requested area that is already taken is dropped, and the child then gets a
        // free area during measure.
        reserveCells(params);

        super.addView(child, index, params);
    }

    @Override
    public final boolean addViewInLayout(final View child, @IntRange(from = 0) final int index, final ViewGroup.LayoutParams params, final boolean preventRequestLayout)
    {
        // While suppressed, the view is only remembered and false is returned;
        // suppressLayout(false) later re-adds it at this index.
        if (this.layoutSuppressed)
        {
            this.suppressedViews.put(index, child);
            return false;
        }
        else
        {
            reserveCells(params);

            return super.addViewInLayout(child, index, params, preventRequestLayout);
        }
    }

    public final void reserveCells(final ViewGroup.LayoutParams params)
    {
        // Only acts on this class's LayoutParams that request a cell. If the span.x by span.y area
        // from that cell is free, each covered row range is filled with 999; otherwise the request
        // is dropped by nulling the cell. Example: cell (1,2) with span (2,3) fills rows 2, 3 and
        // 4 from column 1 over 2 slots.
        if (params instanceof LayoutParams)
        {
            final LayoutParams lp = (LayoutParams) params;
            if (this.space != null && lp.cell != null)
            {
                final Point span = lp.span;
                final boolean isValidPlacement = PlacementHelper.isAreaFree(this.space, lp.cell, span);

                if (isValidPlacement)
                {
                    for (int row = 0; row < span.y; row++)
                    {
                        this.space.rowAt(lp.cell.y + row).fillRange(lp.cell.x, span.x, 999);
                    }
                }
                else
                {
                    lp.cell = null;
                }
            }
        }
    }

    @Override
    public final void forceLayout()
    {
        // Every forced layout also makes onLayout recompute all child bounds.
        this.needsRelayout = true;
        super.forceLayout();
    }

    /**
     * Checks whether the given child may be dropped at the given cell.
     */
    public final boolean isPositionValid(@NonNull final View view, @NonNull final Point point)
    {
        // A custom callback decides alone; it is not given the view or the cell.
        if (this.customValidationCallback != null)
        {
            return this.customValidationCallback.isValidPosition();
        }

        final LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // Dropping a child on its own cell is always valid once no custom callback is set.
        if (lp.cell.equals(point))
        {
            return true;
        }

        boolean valid;
        // With auto-arrange, the pending projection decides: without one, the drop is only valid
        // when hoverCell equals the child's cell; alignment 1 asks whether the stub is left
        // packed, alignment 2 returns the right-packed result directly and so skips the keepPacked
        // check below; other alignments accept the cell.
        if (this.autoArrangeEnabled)
        {
            if (this.pendingStub == null)
            {
                valid = lp.cell.equals(this.hoverCell);
            }
            else if (this.alignment == 1)
            {
                valid = this.pendingStub.isLeftPacked();
                this.pendingStub.dumpRows();
            }
            else if (this.alignment == 2)
            {
                return this.pendingStub.isRightPacked();
            }
            else
            {
                valid = true;
            }
        }
        else
        {
            valid = true;
        }

        // A packed layout must not leave a gap above the target
        if (valid && this.keepPacked && point.y > 0)
        {
            // The row above the target must not be entirely free over the child's width in the
            // projected stub. Example: target (2,3) with span width 2 checks row 2, starting at
            // column 2.
            if (this.pendingStub != null)
            {
                valid = !this.pendingStub.rowAt(point.y - 1).isRangeFree(point.x, lp.span.x);
            }
            else
            {
                // Without a projection, only the child's own cell counts as valid.
                valid = lp.cell.equals(this.hoverCell);
            }
        }

        return valid;
    }

    @Override
    public final void removeAllViewsInLayout()
    {
        // Besides the views, clears the child snapshot, the occupancy and the cached measure data
        // so a later fill starts from an empty grid.
        super.removeAllViewsInLayout();

        this.children.clear();
        this.space.clear();
        this.measureParameters.clear();
    }

    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
    {
        // Marks measurement dirty, so a later measure that takes the cached-height path
        // re-measures children through measureChildren.
        this.measureDirty = true;

        final int childCount = getChildCount();
        // Only the horizontal content offset is reset; the vertical offset stays as it is.
        this.contentOffset.x = 0F;

        // Bounds are recomputed when the size changed, a relayout was requested or none are
        // cached; otherwise the cached bounds are reapplied by child index, which needs the child
        // count to match the cached array.
        if (changed || this.needsRelayout || this.childLayouts == null)
        {
            this.needsRelayout = false;
            // Recording the laid-out height makes later measures skip the placement pass and reuse
            // this height.
            this.layoutHeight = b - t;

            this.childLayouts = new int[childCount][4];

            final int paddingLeft = getPaddingLeft();
            final int paddingTop = getPaddingTop();

            for (int i = 0; i < childCount; i++)
            {
                final View childView = getChildAt(i);
                // Paddings are passed as the grid origin, so cell (0,0) starts inside the padding.
                this.childLayouts[i] = layoutChild(childView, paddingLeft, paddingTop);
            }
        }
        else
        {
            for (int i = 0; i < childCount; i++)
            {
                final View childView = getChildAt(i);
                final int[] layout = this.childLayouts[i];

                childView.layout(layout[0], layout[1], layout[2], layout[3]);
            }
        }

        postInvalidate();
    }

    public final void updateLayoutHeight(@Nullable final Integer forceRowCount)
    {
        // Sets an explicit pixel height for the given or current row count and asks the parent to
        // lay out again unless it already has a request pending. Example: 8 px top and bottom
        // padding, 5 rows, rowHeight 200 gives 1016. Without layout params nothing happens.
        final int rowCount = forceRowCount == null ? getRowCount() : forceRowCount;

        // Update our height according to the current row count
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null)
        {
            layoutParams.height = getPaddingTop() + getPaddingBottom() + rowCount * this.rowHeight;

            setLayoutParams(layoutParams);

            final ViewParent parent = getParent();
            if (parent != null && !parent.isLayoutRequested())
            {
                parent.requestLayout();
            }
        }
    }

    /**
     * Layout a child at its cell (or preview cell), using the current tile size.
     *
     * @param view The Child View to be laid out.
     * @param l    The value in Pixels to use as the left bound.
     * @param t    The value in Pixels to use as the top bound.
     *
     * @return An Array containing the beginning X coordinate, the beginning Y coordinate, the ending X coordinate, and the ending Y coordinate of the view.
     */
    @NonNull
    public final int[] layoutChild(final View view, final int l, final int t)
    {
        // Set position and size
        final LayoutParams lp = (LayoutParams) view.getLayoutParams();

        final int cellX, cellY;

        // A preview cell from a running drag takes priority, so neighbours appear at their
        // projected spot before the drop is committed. The child needs either a preview cell or a
        // cell.
        if (lp.previewCell != null)
        {
            cellX = l + (lp.previewCell.x * this.columnWidth);
            cellY = t + (lp.previewCell.y * this.rowHeight);
        }
        else
        {
            cellX = l + (lp.cell.x * this.columnWidth);
            cellY = t + (lp.cell.y * this.rowHeight);
        }

        // Margins shrink the tile area on each side. Example: cell (1,2), span (2,1), columnWidth
        // 100, rowHeight 80, origin (0,0) and all margins 4 give bounds 104, 164, 296, 236.
        final int[] bounds = new int[]{
            cellX + lp.leftMargin,
            cellY + lp.topMargin,
            cellX - lp.rightMargin + (lp.span.x * this.columnWidth),
            cellY - lp.bottomMargin + (lp.span.y * this.rowHeight)
        };

        view.layout(bounds[0], bounds[1], bounds[2], bounds[3]);
        return bounds;
    }

    /**
     * Runs the full placement pass while layoutHeight is null, otherwise reuses the laid-out
     * height; both paths end by recomputing the integer tile size for the next layout.
     */
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // The framework's default measurement is overwritten by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // While suppressed, the previous measured size is kept.
        if (!this.layoutSuppressed)
        {
            // Available space as determined by the horizontal measure spec
            int maxHorizontalSpace;
            final int horizontalMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            final int horizontalMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            switch (horizontalMeasureSpecMode)
            {
                // EXACTLY and AT_MOST both use the given width as the available width.
                case MeasureSpec.EXACTLY:  // Maximum value explicitly given
                case MeasureSpec.AT_MOST:  // Maximum value implicitly given
                    maxHorizontalSpace = horizontalMeasureSpecSize;
                    break;
                case MeasureSpec.UNSPECIFIED:  // Maximum value only given by infinite constraint
                    maxHorizontalSpace = Integer.MAX_VALUE;
                    break;
                default:
                    maxHorizontalSpace = 0;
                    break;
            }

            final int verticalMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            final int verticalMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            int desiredHeight;
            // Full placement pass: runs when no laid-out height is cached.
            if (this.layoutHeight == null)
            {
                final int dashboardHorizontalPadding = getPaddingLeft() + getPaddingRight();
                final int dashboardVerticalPadding = getPaddingTop() + getPaddingBottom();

                // Calculate tile size
                float cellWidth = (maxHorizontalSpace - dashboardHorizontalPadding) / (float) this.columnCount;
                // Tile size stays in float here so fractional pixels are not lost; spans are
                // rounded per child, so a 2-wide child in 3 columns of 333.33 px gets 667 px.
                float cellHeight = cellWidth * this.tileAspect;

                // The snapshot is rebuilt in child index order before any placement reads it.
                this.children.clear();
                for (int index = 0; index < getChildCount(); index++)
                {
                    final View childView = getChildAt(index);
                    this.children.add(index, childView);

                    final LayoutParams lp = (LayoutParams) childView.getLayoutParams();

                    if (lp.cell != null && lp.getColumn() + lp.span.x > this.columnCount)
                    {
                        lp.cell = null; // Drop previous cell if it won't fit in the current amount of columns
                    }

                    // Each child is measured to the exact size of the tiles it spans
                    final int tileWidth = Math.round(lp.span.x * cellWidth);
                    final int tileHeight = Math.round(lp.span.y * cellHeight);
                    final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(tileWidth, MeasureSpec.EXACTLY);
                    final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(tileHeight, MeasureSpec.EXACTLY);

                    // Skip children whose specs, paddings and margins did not change since the last measure
                    final MeasureParameters measureResult = this.measureParameters.get(childView);
                    // Margins are only compared when the params are MarginLayoutParams.
                    if (measureResult == null || measureResult.widthMeasureSpec != childWidthMeasureSpec || measureResult.heightMeasureSpec != childHeightMeasureSpec || measureResult.padding.left != childView.getPaddingLeft() || measureResult.padding.top != childView.getPaddingTop() || measureResult.padding.right != childView.getPaddingRight() || measureResult.padding.bottom != childView.getPaddingBottom() || (childView.getLayoutParams() instanceof MarginLayoutParams && (measureResult.margins.left != ((MarginLayoutParams) childView.getLayoutParams()).leftMargin || measureResult.margins.top != ((MarginLayoutParams) childView.getLayoutParams()).topMargin || measureResult.margins.right != ((MarginLayoutParams) childView.getLayoutParams()).rightMargin || measureResult.margins.bottom != ((MarginLayoutParams) childView.getLayoutParams()).bottomMargin)))
                    {
                        childView.measure(childWidthMeasureSpec, childHeightMeasureSpec);

                        childView.getMeasuredWidth();
                        childView.getMeasuredHeight();

                        this.measureParameters.put(childView, new MeasureParameters(childView, childWidthMeasureSpec, childHeightMeasureSpec));
                    }
                }

                // Children without a valid cell are collected here for free placement; the others
                // are entered into the space at their cells in child index order.
                final ArrayList<View> renderIndices = new ArrayList<>();

                for (int index = 0; index < getChildCount(); index++)
                {
                    final View childView = getChildAt(index);
                    final LayoutParams lp = (LayoutParams) childView.getLayoutParams();
                    if (lp.cell != null)
                    {
                        // Drop cells that don't fit into the columns of the space
                        final LayoutParams current = (LayoutParams) childView.getLayoutParams();
                        // Checks against space.columnCount, which setColumnCount keeps equal to
                        // columnCount.
                        if (!(current != null && current.getColumn() + current.span.x <= this.space.columnCount))
                        {
                            lp.cell = null;
                        }
                    }

                    if (lp.cell == null)
                    {
                        renderIndices.add(childView);
                        continue;
                    }

                    this.space.occupy(childView);
                }

                final boolean reverseArrange;
                // Auto-arrange re-packs every child already in the space; children collected in
                // renderIndices follow afterwards, placed in the same direction.
                if (this.autoArrangeEnabled)
                {
                    switch (this.alignment)
                    {
                        case 1:

                            // Collects child indices as they first appear scanning each non-empty
                            // row from column 0 rightwards, skipping negative slots; every
                            // collected child is then placed again from scratch in that order,
                            // each in the first free area from the left.
                            final ArrayList<Integer> leftIncomingList = new ArrayList<>();

                            for (SpaceRow row : this.space)
                            {
                                // empty row
                                if (row.isEmpty()) continue;

                                for (int i = 0; i < this.columnCount; i++)
                                {
                                    int id = row.getSlot(i);
                                    if (id < 0 || leftIncomingList.contains(id)) continue;

                                    leftIncomingList.add(id);
                                }
                            }

                            // Clearing the space first means each re-placed child only competes
                            // with those placed before it in the list.
                            this.space.clear();
                            for (Integer index : leftIncomingList)
                            {
                                View view = getChildAt(index);
                                LayoutParams lp = (LayoutParams) view.getLayoutParams();

                                lp.cell = null;
                                placeChild(view, false);
                            }
                            reverseArrange = false;
                            break;
                        case 2:

                            // Same as the left case, but each row is scanned from the last column
                            // leftwards and placeChild searches from the right.
                            final ArrayList<Integer> rightIncomingList = new ArrayList<>();

                            for (SpaceRow row : this.space)
                            {
                                // empty row
                                if (row.isEmpty()) continue;

                                for (int i = this.columnCount - 1; i >= 0; i--)
                                {
                                    int id = row.getSlot(i);
                                    if (id < 0 || rightIncomingList.contains(id)) continue;

                                    rightIncomingList.add(id);
                                }
                            }

                            this.space.clear();
                            for (Integer index : rightIncomingList)
                            {
                                View view = getChildAt(index);
                                LayoutParams lp = (LayoutParams) view.getLayoutParams();

                                lp.cell = null;
                                placeChild(view, true);
                            }
                            reverseArrange = true;
                            break;

                        default:
                            reverseArrange = false;
                            break;
                    }
                }
                else
                {
                    reverseArrange = false;
                }

                // Place views without a valid cell afterwards, as they need to search a free area
                if (!renderIndices.isEmpty())
                {
                    // Children without a cell are placed in comparator order, each taking the
                    // first free area found.
                    Collections.sort(renderIndices, childComparator);
                    for (int i = 0; i < renderIndices.size(); i++)
                    {
                        placeChild(renderIndices.get(i), reverseArrange);
                    }
                }
                // Rebuilt after all placement, so the drawing order reflects the final cells.
                rebuildChildOrder();

                final int requestedMinimumRows = this.minRows;
                final ArrayList<SpaceRow> rows = this.space.rows;
                // A single empty row counts as no content, since setColumnCount seeds the space
                // with one empty row.
                final int contentRowCount = rows.size() == 1 && rows.get(0).isEmpty()
                                      ? 0
                                      : rows.size();

                // Example: 3 content rows, minRows 1, emptyRows 1 give 4 rows.
                this.computedRowCount = Math.max(requestedMinimumRows, contentRowCount) + this.emptyRows;

                this.measureDirty = false;

                // Uses the float row height: 4 rows of 367.5 px with 16 px vertical padding give
                // 1486.
                desiredHeight = dashboardVerticalPadding + Math.round(cellHeight * this.computedRowCount);
            }
            else
            {
                // Cached path: max(minRows, getRowCount() + emptyRows) rows of the integer
                // rowHeight. Example: 3 rows, emptyRows 1, minRows 2 give 4 rows.
                desiredHeight = Math.max(this.minRows, getRowCount() + this.emptyRows) * this.rowHeight;
                desiredHeight += getPaddingTop() + getPaddingBottom();

                if (this.measureDirty)
                {
                    // The overridden measureChildren treats its two arguments as tile width and
                    // height in pixels, which measureChildIfNeeded multiplies by each span.
                    measureChildren(this.columnWidth, this.rowHeight);
                }
            }

            // Determine available height
            final int measureHeight;
            // With EXACTLY, the larger of desired and given height wins: given 500 and desired 800
            // measure as 800.
            if (verticalMeasureSpecMode != MeasureSpec.AT_MOST && verticalMeasureSpecMode != MeasureSpec.UNSPECIFIED)
            {
                measureHeight = verticalMeasureSpecMode == MeasureSpec.EXACTLY ? Math.max(desiredHeight, verticalMeasureSpecSize) : 0;
            }
            else if (this.layoutHeight == null)
            {
                // AT_MOST caps the desired height at the given size; UNSPECIFIED uses it as is.
                measureHeight = verticalMeasureSpecMode == MeasureSpec.AT_MOST ? Math.min(desiredHeight, verticalMeasureSpecSize) : desiredHeight;
            }
            else
            {
                // Same capping, applied to the height from the last layout.
                measureHeight = verticalMeasureSpecMode == MeasureSpec.AT_MOST ? Math.min(this.layoutHeight, verticalMeasureSpecSize) : this.layoutHeight;
            }

            // Old tile size is kept to detect whether children must be re-measured.
            final int oldColumnWidth = this.columnWidth;
            final int oldRowHeight = this.rowHeight;

            // Precompute tile size
            this.columnWidth = (maxHorizontalSpace - getPaddingLeft() - getPaddingRight()) / this.columnCount;
            // Integer tile size used by layout, hit tests and handle drawing; see the example at
            // the field.
            this.rowHeight = Math.round(this.columnWidth * this.tileAspect);

            // When the tile size changed and a previous size exists under an exact width, children
            // are re-measured at once; otherwise measuring waits by marking it dirty.
            if (oldColumnWidth != this.columnWidth || oldRowHeight != this.rowHeight)
            {
                if (oldColumnWidth != 0 && oldRowHeight != 0 && horizontalMeasureSpecMode == MeasureSpec.EXACTLY)
                {
                    measureChildren(this.columnWidth, this.rowHeight);
                }
                else
                {
                    this.measureDirty = true;
                }
            }

            // The width is the whole available width; under UNSPECIFIED that is Integer.MAX_VALUE.
            setMeasuredDimension(maxHorizontalSpace, measureHeight);
        }
        else
        {
            // While suppressed, the previous measured size is reported again.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * Draws the children in the order of their cells when enabled by the draw order flags; flag 8 inverts that order.
     */
    @Override
    public final int getChildDrawingOrder(final int childCount, final int i)
    {
        // Example with childOrder [2,0,1]: the normal order draws 2, 0, 1; with bit 8 it draws 1,
        // 0, 2, so the child that comes first in cell order is drawn last and ends up on top.
        if ((this.drawOrder & 1) != 0)
        {
            if ((this.drawOrder & 8) != 0)
            {
                return this.childOrder[childCount - 1 - i];
            }

            return this.childOrder[i];
        }

        // Without bit 1, children draw in index order.
        return i;
    }

    @Override
    public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public final void dispatchDraw(@NonNull final Canvas canvas)
    {
        // Apply scroll offset for drawing
        canvas.save();
        {
            // All drawing, children included, is shifted by contentOffset; dispatchTouchEvent
            // subtracts the same offset from the pointer.
            canvas.translate(this.contentOffset.x, this.contentOffset.y);

            try
            {
                super.dispatchDraw(canvas);

                if (this.highlightRect != null)
                {
                    // The indicator color shows whether the last validity check passed.
                    boolean isValidDropGesture = this.targetValid;
                    final Rect finalRect = this.highlightRect;
                    if (!finalRect.isEmpty())
                    {
                        // Display hint
                        final Paint strokePen = isValidDropGesture ? this.validPaint : this.invalidPaint;
                        // Corner radius is 8 dp, converted to pixels on every draw.
                        final int rounding = ViewUtil.dpToPx(getContext(), 8F);

                        canvas.drawRoundRect(finalRect.left + this.strokeHalfWidth, finalRect.top + this.strokeHalfWidth, finalRect.right - this.strokeHalfWidth, finalRect.bottom - this.strokeHalfWidth, rounding, rounding, strokePen);
                    }
                }

                if (this.draggingChild != null)
                {
                    // Example: child origin (300,200), pressed at (350,260), pointer now at
                    // (410,300): the child is drawn at (360,240).
                    canvas.save();
                    // Offset the rendering by the distance the pointer moved since the drag started
                    canvas.translate(this.viewOrigin.x + this.lastTouch.x - this.pressPoint.x, this.viewOrigin.y + this.lastTouch.y - this.pressPoint.y);

                    // Render child over everything else on the canvas
                    this.draggingChild.draw(canvas);
                    // Drawn at (0,0) because the canvas is already translated to the child's new
                    // origin.
                    drawGrip(canvas, 0, 0, this.draggingChild.getWidth(), this.draggingChild.getHeight());

                    canvas.restore();
                }
            }
            finally
            {
                canvas.restore();
            }
        }
    }

    @Override
    public final boolean drawChild(@NonNull final Canvas canvas, final View child, final long drawingTime)
    {
        // The dragged child is skipped here and drawn last in dispatchDraw; false is returned for
        // it.
        if (child != this.draggingChild)
        {
            final boolean rval = super.drawChild(canvas, child, drawingTime);
            // Grips, and with resizing also handles, are drawn over each child only while
            // arranging is enabled.
            if (this.arrangeEnabled)
            {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                final int childTop = child.getTop();
                final int childLeft = child.getLeft();
                final int childWidth = child.getWidth();
                final int childHeight = child.getHeight();

                drawGrip(canvas, childLeft, childTop, childWidth, childHeight);

                if (this.resizeEnabled)
                {
                    final int maxSpan = getMaxSpan();
                    // Column limit: the child's own maximum, or columnCount when that is 0, capped
                    // by getMaxSpan.
                    final int maxSpanX = Math.min(maxSpan, lp.maxSpan.x == 0 ? this.columnCount : lp.maxSpan.x);

                    // Without a row maximum, the limit grows with the grid: computedRowCount + 1,
                    // plus 1 / aspect truncated when an aspect is set. Example: 4 rows and aspect
                    // 0.5 give 4 + 2 + 1 = 7.
                    final int maxSpanY = lp.maxSpan.y == 0
                                         ? (lp.aspect == 0f ? this.computedRowCount + 1 : this.computedRowCount + (int) (1F / lp.aspect) + 1)
                                         : Math.min(maxSpan, lp.maxSpan.y);

                    final boolean isfreeSpaceDown;
                    final boolean isfreeSpaceUp;

                    HashMap<View, MeasureParameters> measured = this.measureParameters;
                    Rect[] rects = this.cellRects;

                    // With a fixed aspect, only the proportional expand handle (bottom right) and
                    // collapse handle (top left) exist; without one, four edge handles resize one
                    // axis each.
                    if (lp.aspect > 0F)
                    {
                        if (lp.aspect == 1f)
                        {
                            // Aspect 1 grows by a column and a row, so it needs one more column to
                            // the right and room under both limits; shrinking needs both spans
                            // above their minimums.
                            isfreeSpaceDown = lp.span.y < maxSpanY && lp.span.x < maxSpanX && lp.cell.x + lp.span.x + 1 <= this.columnCount;
                            isfreeSpaceUp = lp.span.x > Math.max(1, lp.minSpan.x) && lp.span.y > Math.max(1, lp.minSpan.y);
                        }
                        else if (lp.aspect > 1F)
                        {
                            // Wider than tall: growing adds aspect columns per row, so the column
                            // tests subtract or add aspect. Example: aspect 2, span (2,1),
                            // maxSpanX 4: 2 < 4 - 2 fails, so no expand handle is drawn.
                            isfreeSpaceDown = lp.span.y < maxSpanY && lp.span.x < maxSpanX - lp.aspect && lp.cell.x + lp.span.x + lp.aspect <= this.columnCount;
                            isfreeSpaceUp = lp.span.x > Math.max(1, lp.minSpan.x) - lp.aspect && lp.span.y > Math.max(1, lp.minSpan.y);
                        }
                        else
                        {
                            // Taller than wide: growing adds round(1 / aspect) rows per column;
                            // aspect 0.5 gives yRatio 2.
                            final int yRatio = Math.round(1F / lp.aspect);
                            isfreeSpaceDown = lp.span.y < maxSpanY - yRatio && lp.span.x < maxSpanX && lp.cell.x + lp.span.x <= this.columnCount;
                            isfreeSpaceUp = lp.span.x > Math.max(1, lp.minSpan.x) && lp.span.y > Math.max(1, lp.minSpan.y) - yRatio;
                        }

                        // The expand handle is drawn when the child still has room to grow
                        if (isfreeSpaceDown)
                        {
                            // Handle bounds are recomputed on each draw into the shared rectangle
                            // for that index.
                            computeHandleRect(5, childLeft, childTop, childWidth, childHeight, rects[5], measured.get(child));

                            // Without a drawable, the handle is drawn as a white filled rectangle.
                            if (this.expandDrawable != null)
                            {
                                this.expandDrawable.setBounds(rects[5]);
                                this.expandDrawable.draw(canvas);
                            }
                            else
                            {
                                canvas.drawRect(rects[5], this.fillPaint);
                            }
                        }

                        if (isfreeSpaceUp)
                        {
                            computeHandleRect(4, childLeft, childTop, childWidth, childHeight, rects[4], measured.get(child));

                            if (this.collapseDrawable != null)
                            {
                                this.collapseDrawable.setBounds(rects[4]);
                                this.collapseDrawable.draw(canvas);
                            }
                            else
                            {
                                canvas.drawRect(rects[4], this.fillPaint);
                            }
                        }
                    }
                    else
                    {
                        // Right needs a spare column within the column limit; down only checks the
                        // row limit.
                        final boolean isfreeSpaceRight = lp.span.x < maxSpanX && lp.cell.x + lp.span.x + 1 <= this.columnCount;
                        final boolean isfreeSpaceLeft = lp.span.x > Math.max(1, lp.minSpan.x);
                        isfreeSpaceDown = lp.span.y < maxSpanY;
                        isfreeSpaceUp = lp.span.y > Math.max(1, lp.minSpan.y);

                        if (isfreeSpaceLeft)
                        {
                            computeHandleRect(0, childLeft, childTop, childWidth, childHeight, rects[0], measured.get(child));

                            if (this.collapseHorizontalDrawable != null)
                            {
                                this.collapseHorizontalDrawable.setBounds(rects[0]);
                                this.collapseHorizontalDrawable.draw(canvas);
                            }
                            else
                            {
                                canvas.drawRect(rects[0], this.fillPaint);
                            }
                        }

                        if (isfreeSpaceUp)
                        {
                            computeHandleRect(1, childLeft, childTop, childWidth, childHeight, rects[1], measured.get(child));

                            if (this.collapseVerticalDrawable != null)
                            {
                                this.collapseVerticalDrawable.setBounds(rects[1]);
                                this.collapseVerticalDrawable.draw(canvas);
                            }
                            else
                            {
                                canvas.drawRect(rects[1], this.fillPaint);
                            }
                        }

                        if (isfreeSpaceRight)
                        {
                            computeHandleRect(2, childLeft, childTop, childWidth, childHeight, rects[2], measured.get(child));

                            if (this.expandHorizontalDrawable != null)
                            {
                                this.expandHorizontalDrawable.setBounds(rects[2]);
                                this.expandHorizontalDrawable.draw(canvas);
                            }
                            else
                            {
                                canvas.drawRect(rects[2], this.fillPaint);
                            }
                        }

                        if (isfreeSpaceDown)
                        {
                            computeHandleRect(3, childLeft, childTop, childWidth, childHeight, rects[3], measured.get(child));

                            if (this.expandVerticalDrawable != null)
                            {
                                this.expandVerticalDrawable.setBounds(rects[3]);
                                this.expandVerticalDrawable.draw(canvas);
                            }
                            else
                            {
                                canvas.drawRect(rects[3], this.fillPaint);
                            }
                        }

                    }
                }
            }

            return rval;
        }

        return false;
    }

    /**
     * While arranging, every event is consumed here and never reaches the children; otherwise
     * normal dispatch runs.
     */
    @CallSuper
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event)
    {
        if (this.arrangeEnabled)
        {
            final int actionMasked = event.getActionMasked();
            // Only single-pointer gestures drive dragging; a second pointer cancels any running
            // drag.
            if (event.getPointerCount() == 1) {
                // Converted into content coordinates, matching the translation used in
                // dispatchDraw.
                this.touchPoint.set(event.getX() - this.contentOffset.x, event.getY() - this.contentOffset.y);
                final PointF touchPoint = this.touchPoint;
                final PointF grabOffset = this.grabOffset;
                final PointF lastTouch = this.lastTouch;
                final Point hoverCell = this.hoverCell;
                final Rect highlightRect = this.highlightRect;
                switch (actionMasked) {
                    case -1:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        cancelDrag();
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        // A new press is ignored while a drag is still running.
                        if (this.draggingChild == null) {
                            // With resizing on, a press on a resize handle resizes the child under
                            // it before any drag starts.
                            if (this.resizeEnabled) {
                                final float touchX = touchPoint.x;
                                final float touchY = touchPoint.y;
                                final int newColumn = (int) ((touchX - getPaddingLeft()) / this.columnWidth);
                                final int newRow = (int) ((touchY - getPaddingTop()) / this.rowHeight);

                                // draggingChild is null in this branch, so the width is 1 and the
                                // column is clamped to columnCount - 1.
                                final int draggingWidth = this.draggingChild == null ? 1 : ((LayoutParams) this.draggingChild.getLayoutParams()).span.x;
                                final Point position = new Point(Math.min(this.columnCount - draggingWidth, Math.max(0, newColumn)), Math.max(0, newRow));
                                final View targetView = findChildAt(position.x, position.y);
                                if (targetView != null) {
                                    LayoutParams lp = (LayoutParams) targetView.getLayoutParams();
                                    final int maxSpan = getMaxSpan();
                                    // Unset limits fall back to getMaxSpan for both axes.
                                    final int effectiveMaxSpanX = lp.maxSpan.x == 0 ? maxSpan : Math.min(maxSpan, lp.maxSpan.x);
                                    final int effectiveMaxSpanY = lp.maxSpan.y == 0 ? maxSpan : Math.min(maxSpan, lp.maxSpan.y);
                                    final int neededWidth = targetView.getRight() - targetView.getLeft();
                                    final int neededHeight = targetView.getBottom() - targetView.getTop();
                                    final boolean isFreeSpaceBottom;
                                    final boolean isFreeSpaceLeft;

                                    HashMap<View, MeasureParameters> measured = this.measureParameters;
                                    Point minSpan = lp.minSpan;
                                    Point span = lp.span;
                                    Rect[] rects = this.cellRects;
                                    // The availability tests mirror those in drawChild, so only
                                    // visible handles react to a press.
                                    if (lp.aspect > 0F) {
                                        if (lp.aspect == 1F) {
                                            isFreeSpaceBottom = span.y < effectiveMaxSpanY && span.x < effectiveMaxSpanX && lp.cell.x + span.x + 1 <= this.columnCount;
                                            isFreeSpaceLeft = span.x > Math.max(1, minSpan.x) && span.y > Math.max(1, minSpan.y);
                                        } else if (lp.aspect > 1F) {
                                            isFreeSpaceBottom = span.y < effectiveMaxSpanY && span.x < effectiveMaxSpanX - lp.aspect && lp.cell.x + span.x + lp.aspect <= this.columnCount;
                                            isFreeSpaceLeft = span.x > Math.max(1, minSpan.x) - lp.aspect && span.y > Math.max(1, minSpan.y);
                                        } else {
                                            final int yRatio = Math.round(1F / lp.aspect);
                                            isFreeSpaceBottom = span.y < effectiveMaxSpanY - yRatio && span.x < effectiveMaxSpanX && lp.cell.x + span.x <= this.columnCount;
                                            isFreeSpaceLeft = span.x > Math.max(1, minSpan.x) && span.y > Math.max(1, minSpan.y) - yRatio;
                                        }

                                        // hit test for expand handle is allowed when the current child has free space to grow
                                        if (isFreeSpaceBottom) {
                                            computeHandleRect(5, targetView.getLeft(), targetView.getTop(), neededWidth, neededHeight, rects[5], measured.get(targetView));

                                            // A hit on the bottom-right handle grows
                                            // proportionally: aspect 2 with span (2,1) requests
                                            // (4,2); aspect 0.5 with span (1,2) requests (2,4).
                                            if (rects[5].contains((int) touchX, (int) touchY)) {
                                                if (lp.aspect >= 1F) {
                                                    this.moveChild(targetView, span.x + Math.round(lp.aspect), span.y + 1);
                                                } else {
                                                    this.moveChild(targetView, span.x + 1, span.y + Math.round(1F / lp.aspect));
                                                }
                                            }
                                        }

                                        if (isFreeSpaceLeft) {
                                            computeHandleRect(4, targetView.getLeft(), targetView.getTop(), neededWidth, neededHeight, rects[4], measured.get(targetView));

                                            // A hit on the top-left handle shrinks by the same
                                            // proportional steps.
                                            if (rects[4].contains((int) touchX, (int) touchY)) {
                                                if (lp.aspect >= 1F) {
                                                    this.moveChild(targetView, span.x - Math.round(lp.aspect), span.y - 1);
                                                } else {
                                                    this.moveChild(targetView, span.x - 1, span.y - Math.round(1F / lp.aspect));
                                                }
                                            }
                                        }
                                    } else {
                                        // hit test for collapse handle is allowed when either the left or top side of the current child has space to shrink
                                        if (span.x > Math.max(1, minSpan.x)) {
                                            computeHandleRect(0, targetView.getLeft(), targetView.getTop(), neededWidth, neededHeight, rects[0], measured.get(targetView));

                                            if (rects[0].contains((int) touchX, (int) touchY)) {
                                                this.moveChild(targetView, span.x - 1, span.y);
                                            }
                                        }

                                        if (span.y > Math.max(1, minSpan.y)) {
                                            computeHandleRect(1, targetView.getLeft(), targetView.getTop(), neededWidth, neededHeight, rects[1], measured.get(targetView));

                                            if (rects[1].contains((int) touchX, (int) touchY)) {
                                                this.moveChild(targetView, span.x, span.y - 1);
                                            }
                                        }

                                        // hit test for expand handle is allowed when either the right or bottom side of the current child has free space to grow
                                        if (span.x < effectiveMaxSpanX && lp.cell.x + span.x + 1 <= this.columnCount) {
                                            computeHandleRect(2, targetView.getLeft(), targetView.getTop(), neededWidth, neededHeight, rects[2], measured.get(targetView));

                                            if (rects[2].contains((int) touchX, (int) touchY)) {
                                                this.moveChild(targetView, span.x + 1, span.y);
                                            }
                                        }

                                        if (span.y < effectiveMaxSpanY) {
                                            computeHandleRect(3, targetView.getLeft(), targetView.getTop(), neededWidth, neededHeight, rects[3], measured.get(targetView));

                                            if (rects[3].contains((int) touchX, (int) touchY)) {
                                                this.moveChild(targetView, span.x, span.y + 1);
                                            }
                                        }
                                    }
                                }
                            }

                            // Runs even after a handle was hit; a drag only starts when the press
                            // lands inside a child's grip area.
                            beginDrag(touchPoint);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Most work happens only when the hovered cell changes: the indicator
                        // moves, the projection is recomputed, validity is rechecked and a layout
                        // is forced so neighbours move to their preview cells.
                        if (this.draggingChild != null) {
                            final int sx = hoverCell.x;
                            final int sy = hoverCell.y;

                            lastTouch.set(touchPoint);
                            // The grab offset makes the cell follow the child's top-left corner
                            // rather than the finger.
                            computeCell(touchPoint, hoverCell, grabOffset);

                            if (hoverCell.x != sx || hoverCell.y != sy) {
                                updateDragRect(highlightRect, hoverCell);
                                // The preview's row count overrides getRowCount until the drag
                                // ends.
                                this.cachedRowCount = updateDragPreview();
                                this.targetValid = isPositionValid(this.draggingChild, hoverCell);

                                if (this.dragCallback != null) {
                                    this.dragCallback.onDragMove();
                                }

                                forceLayout();
                            }

                            final LayoutParams layoutParams = (LayoutParams) this.draggingChild.getLayoutParams();
                            if (layoutParams != null) {
                                final int minMoveDropY = this.viewOrigin.y + Math.round(lastTouch.y - pressPoint.y);
                                final int newRow = layoutParams.span.y;

                                if (this.dragMoveCallback != null) {
                                    this.dragMoveCallback.onDragMove();
                                }
                            }

                            // Redrawn on every move because the dragged child follows the pointer
                            // even within one cell.
                            postInvalidate();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP: {
                        if (this.draggingChild != null) {
                            final int sx = hoverCell.x;
                            final int sy = hoverCell.y;

                            lastTouch.set(touchPoint);
                            // The final pointer position may land on a new cell, which is
                            // previewed before validity is decided.
                            computeCell(touchPoint, hoverCell, grabOffset);

                            final View draggingSource = this.draggingChild;

                            if (draggingSource != null) {
                                // Update the preview when the hovered cell changed
                                if (hoverCell.x != sx || hoverCell.y != sy) {
                                    updateDragRect(highlightRect, hoverCell);
                                    this.cachedRowCount = updateDragPreview();

                                    if (this.dragCallback != null) {
                                        this.dragCallback.onDragMove();
                                    }
                                }

                                // Validity is decided again at the final cell.
                                this.targetValid = isPositionValid(this.draggingChild, hoverCell);
                                if (this.targetValid) {
                                    // Apply new positions
                                    this.space.clear();
                                    // The space is rebuilt from scratch: the dragged child takes
                                    // hoverCell, and every other child adopts getColumn and
                                    // getRow, which prefer its preview cell, so the previewed
                                    // shifts become real cells.
                                    for (int index = 0; index < getChildCount(); index++) {
                                        final View childView = getChildAt(index);
                                        final LayoutParams lp = (LayoutParams) childView.getLayoutParams();

                                        if (childView == this.draggingChild) {
                                            lp.cell.set(hoverCell.x, hoverCell.y);
                                        } else {
                                            lp.cell = new Point(lp.getColumn(), lp.getRow());
                                        }
                                        // Preview cells are cleared before occupying, so the space
                                        // records the committed cells.
                                        lp.previewCell = null;
                                        this.space.occupy(childView);

                                        // Apply as layout params
                                        childView.setLayoutParams(lp);
                                    }

                                    if (this.dragCallback != null) this.dragCallback.onDragEnded();
                                } else {
                                    // An invalid drop leaves all cells unchanged and only moves
                                    // hoverCell back to the child's cell.
                                    final LayoutParams lp = (LayoutParams) this.draggingChild.getLayoutParams();
                                    hoverCell.set(lp.cell.x, lp.cell.y);
                                }
                            }

                            if (this.dragCallback != null) this.dragCallback.onDragStarted(this);

                            // Because hoverCell now equals the dragged child's cell in both
                            // outcomes, updateDragPreview clears all preview cells, sizes the
                            // layout from the space's rows and returns null, which resets
                            // cachedRowCount; draggingChild must still be set when it runs.
                            rebuildChildOrder();
                            highlightRect.setEmpty();
                            cachedRowCount = updateDragPreview();
                            pendingStub = null;
                            draggingChild = null;

                            space.logRows();

                            forceLayout();
                            postInvalidate();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            else {
                cancelDrag();
            }

            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    public final void cancelDrag()
    {
        // Resets drag state without committing: hoverCell returns to the child's own cell, so the
        // closing updateDragPreview call clears every preview cell and resets cachedRowCount
        // before draggingChild is dropped.
        if (this.draggingChild != null)
        {
            // Revert previewed changes
            LayoutParams lp = (LayoutParams) this.draggingChild.getLayoutParams();
            hoverCell.set(lp.cell.x, lp.cell.y);

            if (this.dragCallback != null) this.dragCallback.onDragStarted(this);

            rebuildChildOrder();
            highlightRect.setEmpty();
            cachedRowCount = updateDragPreview();
            pendingStub = null;
            draggingChild = null;

            postInvalidate();
        }
    }

    /**
     * Resizes the given child to the given span and persists the resulting projection in the space.
     */
    public final void moveChild(View view, int x, int y)
    {
        if (this.space == null)
        {
            throw new ArgumentNullException("value");
        }

        // Works on a copy of the space with the child released, so the projection can move other
        // children; the live space is rebuilt from the projection in finally, whether resizeChild
        // succeeded, failed or threw.
        DashboardSpace targetSpace = new DashboardSpace(this.space);
        space.logRows();

        Projection projection = null;
        try
        {
            targetSpace.release(view);
            targetSpace.logRows();

            // Restore state from real child content
            ArrayList<View> layoutIndices = this.children;
            // Projections only see the alignment while auto-arrange is on.
            int alignment = this.autoArrangeEnabled ? this.alignment : 0;

            projection = new Projection(targetSpace, layoutIndices, alignment);

            // Index in the children snapshot; it also indexes childLayouts and the projection's
            // positions.
            final int family = layoutIndices.indexOf(view);

            boolean success = projection.resizeChild(new Point(x, y), family);

            if (success)
            {
                // The child is re-measured at its new span (force ignores cached parameters) and
                // laid out at once, so the change shows before the next layout pass.
                measureChildIfNeeded(view, this.columnWidth, this.rowHeight, true);
                int[] bounds = layoutChild(view, getPaddingLeft(), getPaddingTop());
                if (this.childLayouts != null)
                    this.childLayouts[family] = bounds;

                view.forceLayout();
                view.postInvalidate();
            }
        }
        catch (Throwable ex)
        {
            ex.toString();
        }
        finally
        {
            if (projection != null)
            {
                // Persist resize operation in current dashboard space
                this.space.clear();

                // Each child with a projected position and span gets both copied into its params
                // and is entered into the rebuilt space; children without them are left out of it.
                for (int index = 0; index < getChildCount(); index++)
                {
                    final View childView = getChildAt(index);
                    final LayoutParams lp = (LayoutParams) childView.getLayoutParams();
                    final Point cell = projection.getPosition(index);
                    final Point span = projection.getSpan(index);

                    if (cell == null || span == null)
                    {
                        continue;
                    }

                    lp.cell.set(cell.x, cell.y);

                    lp.span.set(span.x, span.y);
                    this.space.occupy(childView);

                    // Apply as layout params
                    childView.setLayoutParams(lp);
                }
            }

            space.logRows();
            this.space.getUsedRowCount();
            // Dropping the cached preview count lets getRowCount and updateLayoutHeight use the
            // rebuilt space.
            this.cachedRowCount = null;

            updateLayoutHeight(null);
            forceLayout();
            postInvalidate();
        }
    }

    public final void measureChildIfNeeded(final View childView, final int columnWidth, final int rowHeight, final boolean force)
    {
        // GONE children are not measured and lose their cached parameters.
        if (childView.getVisibility() == View.GONE)
        {
            this.measureParameters.remove(childView);
        }
        else if (childView.isLayoutRequested() || force || !this.measureParameters.containsKey(childView))
        {
            // Measured when the child asked for layout, when forced, or when it was never
            // measured.
            final LayoutParams lp = (LayoutParams) childView.getLayoutParams();

            // Calculate tile-to-pixel mapping
            final int แรงงาน = MeasureSpec.makeMeasureSpec(columnWidth * lp.span.x, MeasureSpec.EXACTLY);
            // Exact sizes are the tile size times the span: 245 px columns and span 2 give a 490
            // px width spec; margins are subtracted in measureChildWithMargins.
            final int height = MeasureSpec.makeMeasureSpec(rowHeight * lp.span.y, MeasureSpec.EXACTLY);

            measureChildWithMargins(childView, แรงงาน, 0 , height, 0);
            this.measureParameters.put(childView, new MeasureParameters(childView, แรงงาน, height));
        }
    }

    @Override
    public final void measureChildWithMargins(final View childView, final int parentWidthMeasureSpec, final int widthUsed, final int parentHeightMeasureSpec, final int heightUsed)
    {
        final LayoutParams lp = (LayoutParams) childView.getLayoutParams();
        // getChildMeasureSpec combines the exact tile spec, the margins and the child's requested
        // size; with the default MATCH_PARENT params a 490 px tile and 8 px of horizontal margins
        // give exactly 482 px.
        final int แรงงาน = getChildMeasureSpec(parentWidthMeasureSpec, lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        final int height = getChildMeasureSpec(parentHeightMeasureSpec, lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        childView.measure(แรงงาน, height);
    }

    @Override
    public final void measureChildren(final int parentWidthMeasureSpec, final int parentHeightMeasureSpec)
    {
        // Arguments are tile width and height in pixels, not measure specs; only children that
        // need it are measured.
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);
            measureChildIfNeeded(child, parentWidthMeasureSpec, parentHeightMeasureSpec, false);
        }

        this.measureDirty = false;
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
        // Default params fill the tile, span 1 by 1 and request no cell.
        return new DashboardLayout.LayoutParams();
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs)
    {
        // Reads spans, limits, aspect and cell from XML attributes.
        return new DashboardLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams layoutParams)
    {
        // Converting params from other layouts keeps the margin data; spans and cells are only
        // copied from this class's LayoutParams.
        return new DashboardLayout.LayoutParams(layoutParams);
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // An orientation change while detached marks measurement dirty.
        final int orientation = getResources().getConfiguration().orientation;
        if (this.orientation != orientation)
        {
            this.orientation = orientation;
            this.measureDirty = true;
        }

        // Decides whether enabling arranging later registers a GlobalMotionListener.
        this.inInterceptionActivity = getContext() instanceof InterceptionActivity;
    }

    @Override
    public final void onConfigurationChanged(@NonNull final Configuration newConfig)
    {
        // Ends any ongoing drag operation
        cancelDrag();
        super.onConfigurationChanged(newConfig);

        // An orientation change marks measurement dirty.
        final int orientation = newConfig.orientation;
        if (orientation != this.orientation)
        {
            this.orientation = orientation;
            this.measureDirty = true;
        }

        // Height returns to WRAP_CONTENT and the parent is asked to lay out again.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null)
        {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);

            final ViewParent parent = getParent();
            if (parent != null && !parent.isLayoutRequested())
            {
                parent.requestLayout();
            }
        }
        forceLayout();
        // Then the height is set again in pixels from the current row count and rowHeight.
        updateLayoutHeight(null);
    }

    @Override
    public final void onDescendantInvalidated(@NonNull final View child, @NonNull final View target)
    {
        // If it is a view group that doesn't clip, it may show outside its bounds.
        // Therefore we have to invalidate everything...
        super.onDescendantInvalidated(child, target);
        if (child instanceof ViewGroup && !((ViewGroup) child).getClipChildren())
        {
            invalidate();
        }
        else
        {
            // Otherwise only the child's own rectangle, mapped into this view's coordinates, is
            // invalidated.
            final Rect dirty = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            offsetDescendantRectToMyCoords(child, dirty);
            invalidate(dirty);
        }
    }

    @Override
    public final void onDetachedFromWindow()
    {
        // Cleared first, so nothing registers a new listener after detaching.
        this.inInterceptionActivity = false;
        unregisterPeekListener();
        super.onDetachedFromWindow();
    }

    public final void unregisterPeekListener()
    {
        if (getContext() instanceof InterceptionActivity && this.globalMotionListener != null)
        {
            // Removal goes through MiscUtil.invokeMethod, by method name and parameter type,
            // before the listener is disposed and dropped.
            MiscUtil.invokeMethod(getContext(), InterceptionActivity.class, "removeOnPeekTouchEventListener", true, new Class[]{OnPeekTouchEventListener.class}, new Object[]{this.globalMotionListener});
            this.globalMotionListener.dispose();
            this.globalMotionListener = null;
        }
    }

    public final boolean beginDrag(@NonNull final PointF point)
    {
        // Without an offset, computeCell also requires the point to lie inside the child's grip
        // area; otherwise it returns (-1,-1) for findChildAt.
        computeCell(point, this.hoverCell, null);
        this.draggingChild = findChildAt(this.hoverCell.x, this.hoverCell.y);

        final View target;
        final Rect rect;

        if (this.draggingChild != null)
        {
            target = this.draggingChild;
            rect = this.highlightRect;
            // The start origin lets dispatchDraw draw the child offset by the pointer movement.
            this.viewOrigin.set(target.getLeft(), target.getTop());

            // The indicator starts at the child's bounds; updateDragRect later moves it while
            // keeping its size.
            rect.set(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());

            // Distance from the child's top-left corner to the finger, used to turn pointer
            // positions into the child's target cell.
            this.grabOffset.set(point.x - rect.left, point.y - rect.top);
            this.pressPoint.set(point.x, point.y);
            this.lastTouch.set(point.x, point.y);

            if (this.dragCallback != null) this.dragCallback.onDragItemSelected(target);
            // At the start the child hovers over its own cell, so the check passes unless a custom
            // callback says otherwise.
            this.targetValid = isPositionValid(this.draggingChild, this.hoverCell);
            this.draggingChild.invalidate();

            postInvalidate();
            return true;
        }
        else
        {
            rect = this.highlightRect;
            // An empty indicator hides the highlight when nothing was grabbed.
            rect.setEmpty();
        }

        postInvalidate();

        return false;
    }

    /**
     * @param point The visual location inside of the containing DashboardLayout in Pixels including vertical scroll offset
     * @param cell  Method result for the cell location visually underlying the current pointer location
     */
    public final void computeCell(@NonNull final PointF point, @NonNull final Point cell, @Nullable final PointF offset)
    {
        // Compute drop location respecting grab offset
        int newColumn = (int) ((point.x - getPaddingLeft()) / this.columnWidth);
        int newRow = (int) ((point.y - getPaddingTop()) / (float) this.rowHeight);

        // Example: paddingLeft 0, columnWidth 100, point.x 350 gives column 3; with grabOffset.x
        // 120 it becomes 3 - 1 = 2.
        if (offset != null)
        {
            newColumn -= (int) (offset.x / this.columnWidth);
            newRow -= (int) (offset.y / (float) this.rowHeight);
        }

        // The column is clamped so the dragged child's whole span fits: 4 columns and span 2 allow
        // column 2 at most; rows are only clamped at 0.
        final int draggingWidth = this.draggingChild == null ? 1 : ((LayoutParams) this.draggingChild.getLayoutParams()).span.x;
        cell.set(Math.min(this.columnCount - draggingWidth, Math.max(0, newColumn)), Math.max(0, newRow));

        // On a press, the point must also hit the grip area of the child in that cell; a miss
        // gives (-1,-1).
        if (offset == null)
        {
            final View targetView = findChildAt(cell.x, cell.y);
            if (targetView != null)
            {
                final LayoutParams targetViewLayout = (LayoutParams) targetView.getLayoutParams();
                if (this.gripDrawable == null)
                {
                    // Without a grip drawable, the grip area is the child's tile area inset on
                    // each side by a quarter of the smaller tile side: tiles of 100 by 80 give a
                    // 20 px inset.
                    final float margin = (float) (Math.min(this.columnWidth, this.rowHeight)) / 4F;

                    // Calculate boundaries of the grip area
                    final int targetViewLeft = Math.round(getPaddingLeft() + margin + (targetViewLayout.cell.x * this.columnWidth));
                    final int targetViewRight = Math.round(getPaddingLeft() - margin + ((targetViewLayout.cell.x + targetViewLayout.span.x) * this.columnWidth));

                    if (point.x < targetViewLeft || point.x > targetViewRight) cell.set(-1, -1);
                    else
                    {
                        // Vertical check
                        final int targetViewTop = Math.round(getPaddingTop() + margin + (targetViewLayout.cell.y * this.rowHeight));
                        final int targetViewBottom = Math.round(getPaddingTop() - margin + ((targetViewLayout.cell.y + targetViewLayout.span.y) * this.rowHeight));
                        if (point.y < targetViewTop || point.y > targetViewBottom) cell.set(-1, -1);
                    }
                }
                else
                {
                    // With a grip drawable, the grip area is a square of half the smaller tile
                    // side centered in the child: 100 by 80 tiles give a centered 40 px square.
                    final float maxMediumSize = (float) (Math.min(this.columnWidth, this.rowHeight)) / 2F;
                    final int targetViewLeft = Math.round(getPaddingLeft() + ((targetViewLayout.cell.x * this.columnWidth) + (targetViewLayout.span.x * this.columnWidth - maxMediumSize) / 2F));
                    final int targetViewRight = Math.round(getPaddingLeft() + ((targetViewLayout.cell.x * this.columnWidth) + (targetViewLayout.span.x * this.columnWidth + maxMediumSize) / 2F));

                    if (point.x < targetViewLeft || point.x > targetViewRight) cell.set(-1, -1);
                    else
                    {
                        // Vertical check
                        final int targetViewTop = Math.round(getPaddingTop() + ((targetViewLayout.cell.y * this.rowHeight) + ((targetViewLayout.span.y * this.rowHeight) - maxMediumSize) / 2F));
                        final int targetViewBottom = Math.round(getPaddingTop() + ((targetViewLayout.cell.y * this.rowHeight) + ((targetViewLayout.span.y * this.rowHeight) + maxMediumSize) / 2F));
                        if (point.y < targetViewTop || point.y > targetViewBottom) cell.set(-1, -1);
                    }
                }
            }
            else
            {
                cell.set(-1, -1);
            }
        }
    }

    @Nullable
    public final View findChildAt(final int u, final int v)
    {
        // Linear scan of the snapshot; the first child whose cell rectangle contains column u and
        // row v wins, and every child in the snapshot needs a non-null cell.
        for (View childView : this.children)
        {
            View targetView = null;

            if (childView != null)
            {
                final LayoutParams targetViewLayout = (LayoutParams) childView.getLayoutParams();
                // Example: cell (1,0) with span (2,2) covers columns 1 and 2 and rows 0 and 1.
                if (targetViewLayout != null && u >= targetViewLayout.cell.x && u <= targetViewLayout.cell.x + targetViewLayout.span.x - 1 && v >= targetViewLayout.cell.y && v <= targetViewLayout.cell.y + targetViewLayout.span.y - 1)
                {
                    targetView = childView;
                }
            }

            if (targetView != null)
            {
                return targetView;
            }
        }

        return null;
    }

    /**
     * Places a child without a valid cell at the first free area of the space, searching each row from the right when reverse is set.
     */
    public final void placeChild(View view, boolean reverse)
    {
        final LayoutParams lp = (LayoutParams) view.getLayoutParams();
        final Point span = lp.span;

        final boolean isFree;

        // Drop the cell when it is out of bounds
        if (lp.cell != null && (lp.cell.x + span.x) > this.columnCount)
        {
            // Example: cell x 3 with span 2 in 4 columns ends at 5, past 4, so the cell is
            // dropped.
            lp.cell = null;
        }

        // Also check if the previous cell is still free
        if (lp.cell != null)
        {
            // A previous cell is kept only if its whole area is still free in the space.
            isFree = PlacementHelper.isAreaFree(this.space, lp.cell, span);
            if (!isFree) lp.cell = null;
        }

        if (lp.cell == null)
        {
            // Shrink the span until it fits into the column count
            while (span.x > this.columnCount)
            {
                int width = span.x;
                final int height;
                // Each step shrinks both spans: aspect below 1 removes 1 / aspect columns and one
                // row, otherwise one column and aspect rows. Example: span (6,3) with aspect 2 in
                // 4 columns becomes (5,1), then (4,1). With aspect 0, 1 / aspect is infinite and
                // its int cast is Integer.MAX_VALUE, so the width drops straight to 1.
                if (lp.aspect < 1)
                {
                    width -= (int) (1F / lp.aspect);
                    height = span.y - 1;
                }
                else
                {
                    width--;
                    height = span.y - (int) lp.aspect;
                }
                span.x = Math.max(1, width);
                span.y = Math.max(1, height);
            }

            // Rows are scanned from the top with no upper bound; the loop ends as soon as the
            // child gets a cell.
            for (int y = 0; ; y++)
            {
                final SpaceRow spaceRow = this.space.rowAt(y);
                if (reverse)
                {
                    // Repeated findFreeRun calls with growing start positions find the rightmost
                    // start of a free run of span.x slots in this row.
                    int begin = spaceRow.findFreeRun(0, span.x);

                    if (begin != -1)
                    {
                        for (; begin <= spaceRow.length - span.x; )
                        {
                            final int probe = spaceRow.findFreeRun(begin + 1, span.x);
                            if (probe == -1)
                            {
                                break;
                            }
                            else
                            {
                                begin = probe;
                            }
                        }
                    }

                    // From that rightmost start, candidates move leftwards until the whole area,
                    // including the rows below, is free.
                    if (begin != -1)
                    {
                        for (int x = begin; x >= 0; x--)
                        {
                            if (PlacementHelper.isAreaFree(this.space, new Point(x, y), span))
                            {
                                if (lp.cell == null)
                                {
                                    lp.cell = new Point(x, y);
                                }
                                else
                                {
                                    lp.cell.set(x, y);
                                }
                                this.space.occupy(view);
                                break;
                            }
                        }
                    }
                }
                else
                {
                    // Candidate starts go from the left; each is checked over all spanned rows
                    // with isAreaFree, and the first that fits wins.
                    int beginX = 0;
                    int x;
                    do
                    {
                        x = spaceRow.findFreeRun(beginX, span.x);

                        if (x == -1)
                        {
                            break;
                        }

                        if (PlacementHelper.isAreaFree(this.space, new Point(x, y), span))
                        {
                            if (lp.cell == null)
                            {
                                lp.cell = new Point(x, y);
                            }
                            else
                            {
                                lp.cell.set(x, y);
                            }
                            this.space.occupy(view);
                            break;
                        }

                        beginX = x + 1;
                    } while (x != -1);
                }

                if (lp.cell != null)
                {
                    break;
                }
            }
        }
    }

    public final void updateDragRect(final Rect hint, final Point point)
    {
        final View dragging = this.draggingChild;
        if (dragging != null)
        {
            final LayoutParams lp = (LayoutParams) dragging.getLayoutParams();
            // A cell whose span would leave the grid leaves the indicator where it was.
            if (point.x < 0 || point.x + lp.span.x - 1 >= this.columnCount)
            {
                return; // Bad position so we will not update the Hint
            }

            // The indicator keeps the size it got at drag start.
            final int width = hint.width();
            final int height = hint.height();

            // Move the hint rect to the given cell, keeping its size
            final int x = getPaddingLeft() + point.x * this.columnWidth;
            hint.left = x;
            final int y = getPaddingTop() + point.y * this.rowHeight;
            hint.top = y;

            hint.right = x + width;
            hint.bottom = y + height;
        }
    }

    public final void drawGrip(final Canvas canvas, final int left, final int top, final int width, final int height)
    {
        // A null canvas is rejected with an exception.
        if (canvas == null)
        {
            throw new ArgumentNullException("canvas");
        }

        // Grip sizes derive from a quarter of the smaller tile side; with tiles of 100 by 80 the
        // margin is 20 and the drawable's base size 40.
        final float margin = (float) (Math.min(this.columnWidth, this.rowHeight)) / 4F;
        final float maxCollapseSize = margin * 2F;
        final Drawable gripDrawable = this.gripDrawable;
        if (gripDrawable != null)
        {
            // Center the drawn Grip Shape
            final Drawable drawable = gripDrawable;
            int drawableLeft = (int) (left + ((width - maxCollapseSize) / 2F));
            int drawableTop = (int) (top + ((height - maxCollapseSize) / 2F));
            int drawableRight = (int) (left + (maxCollapseSize + (width - margin - margin) / 2F));
            int drawableBottom = (int) (top + (maxCollapseSize + (height - maxCollapseSize) / 2F));

            drawable.setBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
            drawable.draw(canvas);
        }
        else
        {
            // Without a drawable, the grip is the child's rectangle inset by the margin on each
            // side: a 200 by 160 child with a 20 px margin gets a 160 by 120 filled rectangle.
            canvas.drawRect(left + margin, top + margin, left + width - margin, top + height - margin, this.fillPaint);
        }
    }

    /**
     * Computes the bounds of the resize handle with the given index inside a child's rectangle, moved inside the child's padding.
     */
    public final void computeHandleRect(final int index, final int left, final int top, final int width, final int height, @NonNull final Rect rect, @Nullable final MeasureParameters measureResult)
    {
        // Handles are squares of a quarter of the smaller tile side at the child's edges or
        // corners, then moved inward by the child's padding from its last measure. Example: tiles
        // of 100 by 80 give 20 px handles, and the bottom-right handle of a 200 by 160 child at
        // (0,0) spans (180,140) to (200,160) before padding. An unknown index leaves the rectangle
        // unchanged.
        final float margin = (float) (Math.min(this.columnWidth, this.rowHeight)) / 4F;

        switch (index)
        {
            // Top Left
            case 4:

                rect.set(left, top, Math.round(left + margin), Math.round(top + margin));

                if (measureResult != null)
                {
                    rect.offset(measureResult.padding.left, measureResult.padding.top);
                }

                break;

            // Top Middle
            case 1:

                rect.set(Math.round((width - margin) / 2F) + left, top, Math.round(left + ((width + margin) / 2F)), Math.round(top + margin));

                if (measureResult != null)
                {
                    rect.offset(0, measureResult.padding.top);
                }
                break;

            // Middle Right
            case 2:

                rect.set(Math.round(left + width - margin), Math.round((height - margin) / 2F) + top, left + width, Math.round(top + ((height + margin) / 2F)));

                if (measureResult != null)
                {
                    rect.offset(-measureResult.padding.right, 0);
                }

                break;

            // Middle Left
            case 0:

                rect.set(left, Math.round((height - margin) / 2F) + top, Math.round(left + margin), Math.round(top + ((height + margin) / 2F)));

                if (measureResult != null)
                {
                    rect.offset(measureResult.padding.left, 0);
                }

                break;

            // Bottom Middle
            case 3:

                rect.set(Math.round((width - margin) / 2F) + left, Math.round(top + height - margin), Math.round(left + ((width + margin) / 2F)), top + height);

                if (measureResult != null)
                {
                    rect.offset(0, -measureResult.padding.bottom);
                }

                break;

            // Bottom Right
            case 5:

                rect.set(Math.round(left + width - margin), Math.round(top + height - margin), left + width, top + height);

                if (measureResult != null)
                {
                    rect.offset(-measureResult.padding.right, -measureResult.padding.bottom);
                }

                break;
        }
    }

    public final Integer updateDragPreview()
    {
        // Returns the row count of the packed preview, or null when nothing was projected.
        Integer localMaxRow = null;
        final View dragging = this.draggingChild;
        final DashboardSpace storedSpace = this.space;

        // Without a drag, this only sizes the layout from the space's rows plus minimum and empty
        // rows.
        if (dragging == null)
        {
            updateLayoutHeight(Math.max(this.minRows, storedSpace.getUsedRowCount()) + this.emptyRows);
        }
        else
        {
            if (storedSpace == null)
            {
                throw new ArgumentNullException("value");
            }

            // Update other views indices if possible
            DashboardSpace targetSpace = new DashboardSpace(storedSpace);

            // Set the final drop cell for our current child
            final LayoutParams dragLayout = (LayoutParams) dragging.getLayoutParams();

            // Reset all previous preview values
            final ArrayList<View> incomingIndices = this.children;
            final Point targetPoint = this.hoverCell;

            // Old preview cells are cleared first, so children the new projection does not move
            // fall back to their committed cells.
            for (View incomingIndex : incomingIndices)
            {
                final View view = incomingIndex;
                LayoutParams lp = (LayoutParams) view.getLayoutParams();

                lp.previewCell = null;
            }

            Projection.SpaceStub packedSpace = null;
            Projection projection = null;
            try
            {
                // Early bailout if the user hovers over the same cell
                if (targetPoint.equals(dragLayout.cell))
                {
                    // Returning here still runs the finally block, which reapplies params and
                    // sizes the layout from the space.
                    targetValid = true;
                    return localMaxRow;
                }

                // The dragged child is released only in the copy, leaving the live space untouched
                // during the preview.
                targetSpace.release(this.draggingChild);

                final int alignment = this.autoArrangeEnabled ? this.alignment : 0;
                projection = new Projection(targetSpace, incomingIndices, alignment);
                packedSpace = projection.packedSpace;

                // On success the packed stub becomes pendingStub for isPositionValid; on failure
                // the previous stub stays.
                if (projection.moveChild(targetPoint, incomingIndices.indexOf(this.draggingChild)))
                {
                    this.pendingStub = packedSpace;
                    pendingStub.dumpRows();
                }

                localMaxRow = packedSpace.usedRowCount();
            }
            catch (Throwable ex)
            {
                ex.toString();
            }
            finally
            {
                // Runs for the early return and after exceptions too; without a projection it only
                // reapplies params and sizes the layout from the stored space.
                final Projection target = projection;
                targetSpace.logRows();

                for (int index = 0; index < getChildCount(); index++)
                {
                    final View view = getChildAt(index);

                    // Skip the dragged child itself
                    if (view == this.draggingChild) continue;

                    LayoutParams lp = (LayoutParams) view.getLayoutParams();

                    // Provide new preview positions calculated by the projection
                    if (target != null)
                    {
                        Point position = target.getPosition(incomingIndices.indexOf(view));
                        if (position != null)
                        {
                            // Only positions that differ from the committed cell become preview
                            // cells.
                            if (position.x != lp.cell.x || position.y != lp.cell.y)
                            {
                                lp.previewCell = position;
                            }

                            // Apply as layout params
                            view.setLayoutParams(lp);
                        }
                    }
                    else
                    {
                        view.setLayoutParams(lp);
                    }
                }

                // The height only changes when the projected row count differs from the space's.
                if (target != null)
                {
                    int newRowCount = target.packedSpace.usedRowCount();
                    if (storedSpace.getUsedRowCount() != newRowCount)
                    {
                        updateLayoutHeight(Math.max(this.minRows, newRowCount) + this.emptyRows);
                    }
                }
                else
                {
                    updateLayoutHeight(Math.max(this.minRows, storedSpace.getUsedRowCount()) + this.emptyRows);
                }
            }
        }

        return localMaxRow;
    }

    @Override
    public final void setPadding(final int left, final int top, final int right, final int bottom)
    {
        // Padding moves every child's bounds, so cached layouts are recomputed.
        this.needsRelayout = true;
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public final void setPaddingRelative(final int start, final int top, final int end, final int bottom)
    {
        this.needsRelayout = true;
        super.setPaddingRelative(start, top, end, bottom);
    }

    @Override
    public final void suppressLayout(final boolean suppress)
    {
        // From Android Q on, the platform's suppressLayout is used and layoutSuppressed stays
        // unchanged; on older releases this class tracks suppression itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            super.suppressLayout(suppress);
        }
        else
        {
            // Cleared before re-adding, so the addViewInLayout calls below reserve cells and add
            // the views for real.
            this.layoutSuppressed = suppress;

            if (!suppress)
            {
                // Re-add the views collected while layout was suppressed, keyed by their index
                final int size = this.suppressedViews.size();
                int added = 0;
                int index = 0;
                // Scans indices upwards until every stored view is re-added, so sparse keys such
                // as 0 and 5 are both reached.
                while (added < size)
                {
                    final View view = this.suppressedViews.get(index);
                    if (view != null)
                    {
                        addViewInLayout(view, index, view.getLayoutParams(), true);
                        added++;
                    }
                    index++;
                }

                this.suppressedViews.clear();
                requestLayout();
            }
        }
    }

    /**
     * Layout params describing a child of the DashboardLayout
     */
    public final static class LayoutParams extends ViewGroup.MarginLayoutParams
    {
        /**
         * Span in columns and rows; minSpan and maxSpan bound it, and a maximum of 0 means no
         * limit.
         */
        public final Point span      = new Point(1, 1);
        public final Point minSpan   = new Point(1, 1);
        public final Point maxSpan   = new Point(0, 0);
        /**
         * Requested top-left cell; null means placement chooses a free area during measure.
         */
        public Point cell      = null;
        /**
         * Cell projected during a drag; getColumn and getRow prefer it over cell.
         */
        public Point previewCell = null;
        /**
         * Width-to-height ratio in tiles: span.x is span.y times aspect, 0 means no fixed ratio.
         */
        public float aspect    = 0;

        public LayoutParams()
        {
            // MATCH_PARENT makes measureChildWithMargins give the child the whole tile minus
            // margins.
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(int x)
        {
            super(MATCH_PARENT, MATCH_PARENT);
            span.set(-1, -1);
        }

        public LayoutParams(final ViewGroup.LayoutParams source)
        {
            super(source);

            // Only this class's params carry limits, aspect, spans and cell; others keep the
            // defaults.
            if (source instanceof LayoutParams)
            {
                // Only get segment and span from source
                final LayoutParams sourceLayoutParams = (LayoutParams) source;

                // Each minimum span is at least 1. Each maximum span is then taken from the source,
                // 0 meaning no maximum, which overrides the adjustments made just above.
                this.minSpan.x = Math.max(1, sourceLayoutParams.minSpan.x);
                if (this.maxSpan.x < this.minSpan.x) this.maxSpan.x = Math.max(sourceLayoutParams.minSpan.x, 1);
                this.minSpan.y = Math.max(1, sourceLayoutParams.minSpan.y);
                if (this.maxSpan.y < this.minSpan.y) this.maxSpan.y = Math.max(sourceLayoutParams.minSpan.y, 1);

                this.maxSpan.x = Math.max(sourceLayoutParams.maxSpan.x, 0);
                this.maxSpan.y = Math.max(sourceLayoutParams.maxSpan.y, 0);

                // The aspect is set before the spans, so setColumnSpan and setRowSpan apply it.
                this.aspect = Math.max(0F, sourceLayoutParams.aspect);
                // setRowSpan runs last, so with an aspect the column span is derived from the row
                // span. Example: source span (3,2) with aspect 2: setColumnSpan(3) makes the row
                // span 2, then setRowSpan(2) makes the column span 4.
                setColumnSpan(sourceLayoutParams.span.x);
                setRowSpan(sourceLayoutParams.span.y);

                // The cell is copied into a new Point, so the two params never share one.
                if (sourceLayoutParams.cell != null)
                {
                    final int sourceX = sourceLayoutParams.cell.x;
                    final int sourceY = sourceLayoutParams.cell.y;

                    if (this.cell == null)
                    {
                        this.cell = new Point(sourceX, sourceY);
                    }
                    else
                    {
                        this.cell.set(sourceX, sourceY);
                    }
                }
            }
        }

        public LayoutParams(final Context context, AttributeSet attrs)
        {
            super(context, attrs);

            // Styled attributes are read in a try so the array is recycled even when inflation
            // fails below.
            final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DashboardLayout_Layout);

            try
            {
                this.minSpan.x = Math.max(1, arr.getInt(R.styleable.DashboardLayout_Layout_layout_minColumnSpan, 1));
                if (this.maxSpan.x < this.minSpan.x) this.maxSpan.x = Math.max(arr.getInt(R.styleable.DashboardLayout_Layout_layout_minColumnSpan, 1), 1);
                this.minSpan.y = Math.max(1, arr.getInt(R.styleable.DashboardLayout_Layout_layout_minRowSpan, 1));
                if (this.maxSpan.y < this.minSpan.y) this.maxSpan.y = Math.max(arr.getInt(R.styleable.DashboardLayout_Layout_layout_minRowSpan, 1), 1);

                this.maxSpan.x = Math.max(arr.getInt(R.styleable.DashboardLayout_Layout_layout_maxColumnSpan, 0), 0);
                this.maxSpan.y = Math.max(arr.getInt(R.styleable.DashboardLayout_Layout_layout_maxRowSpan, 0), 0);

                // Spans are clamped to the limits read above; the aspect is not yet read, so no
                // span is derived here.
                setColumnSpan(arr.getInt(R.styleable.DashboardLayout_Layout_layout_columnSpan, this.span.x));
                setRowSpan(arr.getInt(R.styleable.DashboardLayout_Layout_layout_rowSpan, this.span.y));

                this.aspect = arr.getFloat(R.styleable.DashboardLayout_Layout_layout_aspect, 0f);

                if (this.aspect < 0F)
                {
                    throw new InflateException("DashboardLayoutParams.layout_aspect is negative.");
                }
                else if (this.aspect > 0F)
                {
                    // When an aspect is set, the shorter side is derived from the longer one. A
                    // derived span outside the min to max bounds (a max of 0 meaning no limit)
                    // fails inflation.
                    if (span.x >= span.y)
                    {
                        // Derive the row span from the column span
                        int value = Math.round(span.x / this.aspect);

                        // Example: column span 4 with aspect 2 gives row span 2, checked against
                        // the row limits.
                        if (value < minSpan.y || (maxSpan.y != 0 && value > maxSpan.y))
                        {
                            throw new InflateException(String.format("The row span (value: %d), calculated by column span and aspect, exceeds the bounds of valid row spans (%d - %d).", value, minSpan.y, maxSpan.y));
                        }

                        span.y = value;
                    }
                    else
                    {
                        // Derive the column span from the row span
                        int value = Math.round(span.y * this.aspect);

                        // Example: row span 3 with aspect 0.5 gives column span 2 (1.5 rounded),
                        // checked against the column limits.
                        if (value < minSpan.x || (maxSpan.x != 0 && value > maxSpan.x))
                        {
                            throw new InflateException(String.format("The column span (value: %d), calculated by row span and aspect, exceeds the bounds of valid column spans (%d - %d).", value, minSpan.x, maxSpan.x));
                        }

                        span.x = Math.round(span.y * this.aspect);
                    }
                }

                // A cell is assigned only when both column and row attributes are given; -1 stands
                // for absent.
                int selectorX = arr.getInt(R.styleable.DashboardLayout_Layout_layout_column, -1);
                int selectorY = arr.getInt(R.styleable.DashboardLayout_Layout_layout_row, -1);

                // Only assign a cell when both coordinates are given
                if (selectorX != -1 && selectorY != -1)
                {
                    this.cell = new Point(selectorX, selectorY);
                }
            }
            finally
            {
                arr.recycle();
            }
        }

        /* Properties */

        @IntRange(from = 0)
        public final int getColumn()
        {
            // Preview cell first, then the committed cell, else 0.
            return this.previewCell == null ? (this.cell == null ? 0 : this.cell.x) : this.previewCell.x;
        }

        @IntRange(from = 0)
        public final int getRow()
        {
            return this.previewCell == null ? (this.cell == null ? 0 : this.cell.y) : this.previewCell.y;
        }

        /* Methods */

        /**
         * Sets the column span within the span limits and adjusts the row span to the aspect ratio, if one is set.
         */
        public final void setColumnSpan(@IntRange(from = 1) final int value)
        {
            // Example: minSpan.x 2, no maximum, value 1 gives 2; with aspect 0.5 the row span then
            // becomes 4.
            this.span.x = Math.min(this.maxSpan.x == 0 ? Integer.MAX_VALUE : this.maxSpan.x, Math.max(this.minSpan.x, value));

            if (this.aspect != 0f)
            {
                this.span.y = Math.round(this.span.x / this.aspect);
            }
        }

        /**
         * Sets the row span within the span limits and adjusts the column span to the aspect ratio, if one is set.
         */
        public final void setRowSpan(@IntRange(from = 1) final int value)
        {
            // Example: maxSpan.y 3 and value 5 give 3; with aspect 2 the column span then becomes
            // 6.
            this.span.y = Math.min(this.maxSpan.y == 0 ? Integer.MAX_VALUE : this.maxSpan.y, Math.max(this.minSpan.y, value));

            if (this.aspect != 0f)
            {
                this.span.x = Math.round(this.span.y * this.aspect);
            }
        }

        /**
         * Return a String containing debugging information about this LayoutParams.
         */
        @NonNull
        @Override
        public final String toString()
        {
            // Example output: "DashboardLayout.LayoutParams { Pos: 1,2 | 2,1}", with <unset> in
            // place of the position when no cell is set.
            final StringBuilder builder = new StringBuilder("DashboardLayout.LayoutParams { Pos: ");

            builder.append(this.cell == null ? "<unset>" : this.cell.x + "," + this.cell.y);
            builder.append(" | ");
            builder.append(this.span.x).append(",");
            builder.append(this.span.y);
            builder.append("}");

            return builder.toString();
        }
    }
}
