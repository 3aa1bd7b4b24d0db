package de.quadato.views.calendarview.format;

import androidx.annotation.NonNull;

import de.quadato.views.calendarview.CalendarDay;

public interface DayFormatter {

    /**
     * Shared instance; its SimpleDateFormat is not thread-safe, so concurrent formatting needs
     * separate formatters.
     */
    DateFormatDayFormatter defaultFormatter = new DateFormatDayFormatter();

    /**
     * Used to provide labels for each day in the calendar grid
     *
     * @param day the day to format
     * @return a label for the day, cannot be null
     */
    @NonNull
    String formatDay(@NonNull CalendarDay day);

}
