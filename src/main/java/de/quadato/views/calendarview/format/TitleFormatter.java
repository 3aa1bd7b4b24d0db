package de.quadato.views.calendarview.format;

import de.quadato.views.calendarview.CalendarDay;

/**
 * Implementations receive any day of the month and should depend only on its month and year.
 */
public interface TitleFormatter {

	/**
	 * Used to provide the title used for the top of the calendar
	 *
	 * @param day a day within the month
	 * @return a label to be shown at the top of the calendar
	 */
	CharSequence formatTitle(CalendarDay day);

}
