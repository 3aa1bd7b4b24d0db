/*
 * Hands out a fresh Calendar on each call, so callers can set and shift fields without touching
 * each other's instance.
 */
package de.quadato.views.calendarview;

import java.util.Calendar;

/**
 * Calendar helpers of the calendar view.
 */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /** A calendar for the current day in the default time zone and locale. */
    public static Calendar getInstance() {
        return Calendar.getInstance();
    }
}
