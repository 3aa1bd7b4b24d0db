/*
 * Callback that receives the whole picked range at once as a ReadOnlyCollection, not day by day.
 */
package de.quadato.views.calendarview;

import androidx.annotation.NonNull;

import de.quadato.common.collections.ReadOnlyCollection;

/** Gets the days of a picked range, first to last. */
public interface OnRangeSelectedListener {
    void onRangeSelected(@NonNull ReadOnlyCollection<CalendarDay> dates);
}
