/*
 * Orders dashboard children in reading order: by row, then by column, then by index in the parent,
 * with null views sorted first.
 */
package de.quadato.views.dashboardlayout;

import android.view.View;

import de.quadato.common.ui.ViewUtil;

import java.util.Comparator;

public final class DashboardChildComparator implements Comparator<View> {

    @Override
    public final int compare(View child1, View child2) {
        int result;

        // The same reference, including two nulls, compares equal.
        if (child1 == child2) {
            result = 0;
        } else if (child1 == null) {
            result = -1;
        } else if (child2 == null) {
            result = 1;
        } else {
            // Both children must carry DashboardLayout.LayoutParams, or the cast throws.
            final DashboardLayout.LayoutParams lp1 = (DashboardLayout.LayoutParams) child1.getLayoutParams();
            final DashboardLayout.LayoutParams lp2 = (DashboardLayout.LayoutParams) child2.getLayoutParams();
            final int row1 = lp1.getRow();
            final int row2 = lp2.getRow();

            if (row1 == row2) {
                final int col1 = lp1.getColumn();
                final int col2 = lp2.getColumn();

                result = Integer.compare(col1, col2);
                // Tie-break example: two views both at row 2, column 1, at indices 0 and 3, put
                // index 0 first.
                if (result == 0) {
                    final int index1 = ViewUtil.indexInParent(child1);
                    final int index2 = ViewUtil.indexInParent(child2);

                    result = Integer.compare(index1, index2);
                }
            } else {
                result = Integer.compare(row1, row2);
            }
        }

        return result;
    }
}
