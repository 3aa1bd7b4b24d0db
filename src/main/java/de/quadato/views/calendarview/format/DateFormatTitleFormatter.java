/*
 * Builds a calendar title from the full stand-alone month name and the four-digit year of a day's
 * date.
 */
package de.quadato.views.calendarview.format;

import de.quadato.views.calendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatTitleFormatter implements de.quadato.views.calendarview.format.TitleFormatter {

	/**
	 * The locale is read once, at construction.
	 */
	public final SimpleDateFormat monthFormat = new SimpleDateFormat("LLLL yyyy",Locale.getDefault());

	@Override
	public  final CharSequence formatTitle(CalendarDay day) {
		return monthFormat.format(day.getDate());
	}

}
