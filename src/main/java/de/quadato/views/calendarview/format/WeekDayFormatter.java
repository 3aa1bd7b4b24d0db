package de.quadato.views.calendarview.format;

import de.quadato.views.calendarview.CalendarUtils;

public interface WeekDayFormatter {

	/**
	 * Shared instance built once from CalendarUtils; because formatting mutates its calendar,
	 * calls must stay on one thread.
	 */
	CalendarWeekDayFormatter defaultFormatter = new CalendarWeekDayFormatter(CalendarUtils.getInstance());

	/**
	 * Used to provide labels for days in the header of the calendar
	 *
	 * @param day See {@link java.util.Calendar} for values
	 * @return a label for the day
	 */
	CharSequence formatWeekDay(int day);

}
