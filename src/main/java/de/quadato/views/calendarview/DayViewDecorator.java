/*
 * Two-step contract: shouldDecorate picks days by their CalendarDay, and decorate then marks a
 * DayViewFacade.
 */
package de.quadato.views.calendarview;

import androidx.annotation.NonNull;

/**
 * Decorates the days it chooses: {@link #decorate} sets the facade's flags for each such day.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(@NonNull CalendarDay day);

    void decorate(@NonNull DayViewFacade view);
}
