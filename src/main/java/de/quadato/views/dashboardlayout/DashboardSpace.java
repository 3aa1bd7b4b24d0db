/*
 * Grid occupancy model for the dashboard: a growing list of SpaceRow objects into which child
 * views are written as their index in the parent. occupy marks every cell covered by a child's
 * row, column and span, and release clears the same cells. rowAt appends empty rows on demand, so
 * any nonnegative row can be addressed, and getUsedRowCount reports how far the filled part
 * reaches. The copy constructor builds a new SpaceRow from each of the original's rows.
 */
package de.quadato.views.dashboardlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

final class DashboardSpace implements Space {

    @NonNull
    public final ArrayList<SpaceRow> rows;

    /**
     * Only rows created after a change use the new width; rows that already exist are not resized.
     */
    public int columnCount;

    public DashboardSpace(@NonNull DashboardSpace original) {
        rows = new ArrayList<>();

        columnCount = original.columnCount;

        for (SpaceRow row : original) {
            rows.add(new SpaceRow(row));
        }
    }

    public DashboardSpace() {
        rows = new ArrayList<>();

        columnCount = 1;

        // Insert first row
        rows.add(new SpaceRow(columnCount));
    }

    @Override
    @NonNull
    public final SpaceRow rowAt(@IntRange(from=0) final int rowNumber) {
        // Grows the list to fit, for example size 2 and rowAt(4) appends three rows.
        while (rows.size() <= rowNumber) {
            rows.add(new SpaceRow(columnCount));
        }

        return rows.get(rowNumber);
    }

    public final void occupy(@NonNull View child) {
        // The child's parent must be a DashboardLayout or the cast throws; if the child is not
        // found among its children, nothing is marked.
        final ViewGroup parent = (DashboardLayout) child.getParent();
        int idx = -1;

        for (int i = 0; i < parent.getChildCount(); ++i) {
            if (parent.getChildAt(i) == child) {
                idx = i;
                break;
            }
        }

        if (idx != -1) {
            final DashboardLayout.LayoutParams lp = (DashboardLayout.LayoutParams) child.getLayoutParams();

            // Example: span 2 wide and 3 tall at row 1, column 0 fills columns 0 to 1 of rows 1 to
            // 3 with idx.
            for (int row = 0; row < lp.span.y; ++row) {
                rowAt(lp.getRow() + row).fillRange(lp.getColumn(), lp.span.x, idx);
            }
        }
    }

    public final void release(@NonNull View child) {
        final DashboardLayout.LayoutParams lp = (DashboardLayout.LayoutParams) child.getLayoutParams();

        for (int row = 0; row < lp.span.y; ++row) {
            rowAt(lp.getRow() + row).clearRange(lp.getColumn(), lp.span.x);
        }
    }

    /**
     * Removes every row, including the initial one; rowAt recreates rows as they are needed.
     */
    public final void clear() {
        rows.clear();
    }

    @IntRange(from=0)
    public final int getUsedRowCount() {
        // Scans from the last row back, for example with rows 0 to 5 and row 3 the last non-empty
        // one it returns 4; if every row is empty it returns 0.
        for (int i = (rows.size() - 1); i >= 0; --i) {
            if (!rowAt(i).isEmpty()) {
                return i + 1;
            }
        }

        return 0;
    }

    public final void logRows() {
        for (int row = 0; row < rows.size(); ++row) {
            final SpaceRow currentRow = rows.get(row);
            final String rowContent = currentRow.toString();
        }
    }

    @Override
    @NonNull
    public final Iterator<SpaceRow> iterator() {
        // Iterates over a snapshot, so rows that rowAt appends during the loop do not disturb it.
        return new ArrayList<>(rows).iterator();
    }

    @Override
    @NonNull
    public final String toString() {
        final StringBuilder result = new StringBuilder();
        final SpaceRow[] temp = rows.toArray(new SpaceRow[0]);

        if (temp.length > 0) {
            // Joins the rows with newlines and leaves none after the last row.
            for (int i = 0, n=temp.length-1; i < n; ++i) {
                result.append(temp[i].toString());
                result.append("\n");
            }

            result.append(temp[temp.length - 1].toString());
        }

        return result.toString();
    }
}
