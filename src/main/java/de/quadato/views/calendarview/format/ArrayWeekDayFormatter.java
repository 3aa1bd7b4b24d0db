/*
 * Turns a weekday number into a label taken from a caller-supplied array of exactly seven entries.
 */
package de.quadato.views.calendarview.format;

import de.quadato.common.exceptions.ArgumentNullException;

public final class ArrayWeekDayFormatter implements de.quadato.views.calendarview.format.WeekDayFormatter {

	public final CharSequence[] labels;

	public ArrayWeekDayFormatter(CharSequence[] weekDayLabels) {
		if (weekDayLabels == null) {
			throw new ArgumentNullException("weekDayLabels");
		}
		if (weekDayLabels.length != 7) {
			throw new IllegalArgumentException("Array must contain exactly 7 elements");
		}
		this.labels = weekDayLabels;
	}

	@Override
	public  final CharSequence formatWeekDay(int day) {
		// day uses Calendar's numbering, SUNDAY = 1 through SATURDAY = 7, so 1 reads labels[0] and
		// 7 reads labels[6]; any other value throws.
		return labels[day - 1];
	}

}
