/*
 * Produces short weekday names by moving a held Calendar to the requested weekday and asking it
 * for that field's display name.
 */
package de.quadato.views.calendarview.format;

import de.quadato.views.calendarview.CalendarUtils;

import java.util.Calendar;
import java.util.Locale;

public final class CalendarWeekDayFormatter implements de.quadato.views.calendarview.format.WeekDayFormatter {

    public final Calendar calendar;

    public CalendarWeekDayFormatter() {
        this(CalendarUtils.getInstance());
    }

    public CalendarWeekDayFormatter(Calendar calendar) {
        // forces the calendar fields to be computed
        calendar.get(Calendar.DAY_OF_WEEK);
        this.calendar = calendar;
    }

    @Override
	public final CharSequence formatWeekDay(int day) {
        Calendar calendar = this.calendar;
        // This changes the held Calendar's date, and the same instance serves every call,
        // including the shared default in WeekDayFormatter.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        // The default locale is read on each call, so a locale change shows on the next call.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

}
