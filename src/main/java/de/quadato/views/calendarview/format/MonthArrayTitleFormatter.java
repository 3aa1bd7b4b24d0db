/*
 * Builds a calendar title from a month-label array indexed by the day's month field, optionally
 * followed by a space and the year. The array is either given by the caller or taken from
 * Strings.getMonthNames for AppSettings.getLocale().
 */
package de.quadato.views.calendarview.format;

import android.text.SpannableStringBuilder;

import de.quadato.common.application.AppSettings;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.views.calendarview.CalendarDay;

public final class MonthArrayTitleFormatter implements de.quadato.views.calendarview.format.TitleFormatter {

	public final CharSequence[] monthLabels;
	public final boolean showYear;

	public MonthArrayTitleFormatter(boolean showYear) {
		this(Strings.getMonthNames(AppSettings.getLocale()).toArray(new String[0]), showYear);
	}

	public MonthArrayTitleFormatter(CharSequence[] monthLabels, boolean showYear) {
		if (monthLabels == null) {
			throw new ArgumentNullException("monthLabels");
		}
		// At least 12 labels are required; extra entries are accepted and read only if day.month
		// reaches them.
		if (monthLabels.length < 12) {
			throw new IllegalArgumentException("Label array is too short");
		}
		this.monthLabels = monthLabels;
		this.showYear = showYear;
	}

	public MonthArrayTitleFormatter() {
		// always throws a NullPointerException
		throw null;
	}

	@Override
	public  final CharSequence formatTitle(CalendarDay day) {
		SpannableStringBuilder formatted = new SpannableStringBuilder();
		// day.month is used directly as the index, so it must lie within the array.
		formatted.append(monthLabels[day.month]);

		if (showYear) {
			formatted
					.append(" ")
					.append(String.valueOf(day.year));
		}

		return formatted;
	}

}
