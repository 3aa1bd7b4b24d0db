package de.quadato.views.dashboardlayout;

import android.graphics.Point;

import de.quadato.common.exceptions.ArgumentNullException;

public final class PlacementHelper {
    /**
     * Check whether a area in a given space is free or not.
     * @param space
     *  the space.
     * @param pos
     *  the position.
     * @param span
     *  the span.
     * @return
     *  true if the area is free; otherwise false.
     */
    public static boolean isAreaFree(Space space, Point pos, Point span) {
        if (pos == null) {
            throw new ArgumentNullException("pos");
        }

        if (span == null) {
            throw new ArgumentNullException("span");
        }

        // The area spans rows offsetY..offsetY+spanY-1 and columns offsetX..offsetX+spanX-1.
        final int offsetX = pos.x;
        final int offsetY = pos.y;
        final int spanX = span.x;
        final int spanY = span.y;

        int y = offsetY;

        boolean allFree = true;
        // A spanY of 0 or less skips the loop and reports the area as free.
        while (y < (offsetY + spanY)) {
            SpaceRow row = space.rowAt(y);
            if (!row.isRangeFree(offsetX, spanX)) {
                allFree = false;
                break;
            }
            y++;
            allFree = true;
        }

        return allFree;
    }
}
