/*
 * Collects the views of one flow line along the main axis, up to maxLength. It tracks the running
 * end offset and the largest cross extent. canFit checks candidates against the remaining length
 * before addView or appendView places them.
 */
package de.quadato.views.flowlayout;

import android.view.View;

import java.util.ArrayList;

final class LineDefinition implements Line {

    public final int maxLength;
    public final LayoutConfiguration configuration;
    public final ArrayList<View> views = new ArrayList<>();
    public int end;
    public int spacingMain;
    public int start;
    public int spacingCross;
    public int crossSize;
    public int maxCrossMargin;

    public LineDefinition(int maxLength, LayoutConfiguration configuration) {
        this.maxLength = maxLength;
        this.configuration = configuration;

        spacingMain = 0;
        spacingCross = 0;
    }

    public final void addView(int index, View view) {
        final FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) view.getLayoutParams();

        views.add(index, view);

        // start and end describe only the most recently added view, whatever its index. For
        // example, end 40, spacing 8 and length 20 give start 48 and end 68.
        start = end + lp.mainStartSpacing;
        end = start + lp.mainLength;
        // Cross size counts the margin as well, so crossLength 30 with crossMargin 4 needs 34.
        crossSize = Math.max(crossSize, lp.crossLength + lp.crossMargin);
        maxCrossMargin = Math.max(maxCrossMargin, lp.crossMargin);
    }

    public final void appendView(View view) {
        addView(views.size(), view);
    }

    public final boolean canFit(View... items) {
        int additionalLength = 0;
        for (View item : items) {
            additionalLength += ((FlowLayout.LayoutParams) item.getLayoutParams()).mainStartSpacing
                    + ((FlowLayout.LayoutParams) item.getLayoutParams()).mainLength;
        }
        // A line that reaches maxLength exactly still counts as fitting.
        return end + additionalLength <= maxLength;
    }
}
