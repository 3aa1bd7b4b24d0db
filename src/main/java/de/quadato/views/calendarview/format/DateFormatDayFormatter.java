/*
 * Labels a calendar day with its day of the month, formatted through a SimpleDateFormat.
 */
package de.quadato.views.calendarview.format;

import androidx.annotation.NonNull;

import de.quadato.views.calendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Locale;

final public class DateFormatDayFormatter implements de.quadato.views.calendarview.format.DayFormatter {

	/**
	 * Pattern "d" gives the unpadded day number, 5 rather than 05; the locale is fixed at
	 * construction.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("d",Locale.getDefault());

	@NonNull
	@Override
	public  final String formatDay(@NonNull CalendarDay day) {
		return dateFormat.format(day.getDate());
	}

}
