/*
 * On each touch-down it receives, turns off arrange mode of the referenced DashboardLayout when
 * the touch lands outside the layout or on a grid cell with no child. The layout is held through
 * DisposableCallback and fetched with getReferent; when that is null, or arrange mode is already
 * off, the event is ignored. layoutRect and touchPoint are reused for every event rather than
 * allocated each time. It returns true only when it has switched arrange mode off.
 */
package de.quadato.views.dashboardlayout;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import de.quadato.activity.OnPeekTouchEventListener;
import de.quadato.common.types.DisposableCallback;

final class GlobalMotionListener extends DisposableCallback<DashboardLayout> implements OnPeekTouchEventListener {

    @NonNull
    public final Rect layoutRect = new Rect();

    @NonNull
    public final Point touchPoint = new Point();

    public GlobalMotionListener(DashboardLayout layout) {
        super(layout);
    }

    @Override
    public final boolean onPeekTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        boolean result = false;

        if (action == MotionEvent.ACTION_DOWN) {
            final DashboardLayout layout = getReferent();

            if ((layout != null) && layout.arrangeEnabled) {
                final Rect rect = layoutRect;

                // Subtracting the visible rect's origin makes the point layout-local, for example
                // left 100, top 200 and a touch at (150, 260) give (50, 60).
                layout.getGlobalVisibleRect(rect);
                touchPoint.set(
                        (int) (event.getX() - rect.left),
                        (int) (event.getY() - rect.top)
                );

                // The same rect is reused as the layout's local bounds for the hit test.
                rect.set(0, 0, layout.getWidth(), layout.getHeight());
                if (!rect.contains(touchPoint.x, touchPoint.y)) {
                    layout.setArrangeEnabled(false);
                    result = true;
                } else {
                    final int colWidth = layout.columnWidth;
                    final int rowHeight = layout.rowHeight;
                    // Example: padding left 16, column width 100 and x 250 give (250 - 16) / 100 =
                    // 2; negative results are clamped to 0 below.
                    final int targetCol = (touchPoint.x - layout.getPaddingLeft()) / colWidth;
                    final int targetRow = (touchPoint.y - layout.getPaddingTop()) / rowHeight;
                    final View draggingChild = layout.draggingChild;
                    final int selectionWidth = (draggingChild == null)
                            ? 1
                            : ((DashboardLayout.LayoutParams)draggingChild.getLayoutParams()).span.x;
                    // Keeps the probed column inside the span of the dragged child, for example 4
                    // columns and span 2 give maxCol 2, so a tap in column 3 is checked at column
                    // 2.
                    final int maxCol = layout.columnCount - selectionWidth;
                    final int localRow = Math.max(0, targetRow);
                    final int localCol = Math.min(maxCol, Math.max(0, targetCol));

                    if (layout.findChildAt(localCol, localRow) == null) {
                        // We clicked on a position where no item is placed. Stop drag mode!
                        layout.setArrangeEnabled(false);
                        result = true;
                    }
                }
            }
        }

        return result;
    }
}
