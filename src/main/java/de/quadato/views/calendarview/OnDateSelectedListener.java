/*
 * Callback for one day, with a flag telling whether it was selected or unselected.
 */
package de.quadato.views.calendarview;

import androidx.annotation.NonNull;

public interface OnDateSelectedListener {
    void onDateSelected(@NonNull CalendarDay date, boolean selected);
}
