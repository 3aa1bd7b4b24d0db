/*
 * Calendar decorator that disables and dims every day before minDate, so days earlier than it
 * cannot be picked. minDate is set to the current day when the decorator is created, and callers
 * may replace it. The calendar view asks shouldDecorate for each day and calls decorate for the
 * days it accepts.
 */
package de.quadato.smokerapp.fragments.permissions;

import androidx.annotation.NonNull;

import de.quadato.views.calendarview.CalendarDay;
import de.quadato.views.calendarview.DayViewDecorator;
import de.quadato.views.calendarview.DayViewFacade;

import java.util.Date;

final class MinDateDecorator implements DayViewDecorator {

  public CalendarDay minDate = new CalendarDay(new Date(System.currentTimeMillis()));

  public MinDateDecorator() {}

  @Override
  public boolean shouldDecorate(@NonNull final CalendarDay day) {
    // The day equal to minDate itself stays selectable unless isBefore counts it.
    return day.isBefore(minDate);
  }

  @Override
  public void decorate(@NonNull final DayViewFacade view) {
    view.daysDisabled = true;
    view.decorated = true;
    view.dimmed = true;
  }
}
