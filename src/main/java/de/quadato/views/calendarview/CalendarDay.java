/*
 * Value type for a calendar day that the calendar code compares, hashes and converts to and from
 * Date through one packed integer key. Conversions in both directions use CalendarUtils, so they
 * follow the default time zone.
 */
package de.quadato.views.calendarview;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;

/**
 * A day of the calendar: year, month (0 = January, as in {@link Calendar}) and day of month.
 */
public final class CalendarDay {
    public final int year;
    public final int month;
    public final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Fields are taken in the default time zone, so the same instant can map to different days in
     * different zones; the time of day is dropped.
     */
    public CalendarDay(@NonNull Date date) {
        final Calendar calendar = CalendarUtils.getInstance();
        calendar.setTime(date);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @NonNull
    public static CalendarDay from(@NonNull Date date) {
        return new CalendarDay(date);
    }

    @NonNull
    public static CalendarDay today() {
        return new CalendarDay(new Date());
    }

    /** The start of this day in the default time zone. */
    @NonNull
    public Date getDate() {
        final Calendar calendar = CalendarUtils.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public boolean isBefore(@NonNull CalendarDay other) {
        return key() < other.key();
    }

    public boolean isAfter(@NonNull CalendarDay other) {
        return key() > other.key();
    }

    /**
     * Packs the day into one int that orders like the date; months get 32 slots because day never
     * exceeds 31. Example: month 0 day 31 gives (Y*12)*32+31 and month 1 day 1 gives (Y*12)*32+33,
     * so the later day compares higher.
     */
    int key() {
        return (year * 12 + month) * 32 + day;
    }

    @Override
    public boolean equals(Object o) {
        // Equal keys mean equal fields, which keeps equals consistent with hashCode returning the
        // same key.
        return o instanceof CalendarDay && ((CalendarDay) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @NonNull
    @Override
    public String toString() {
        // The month is printed 1-based, so month 0 shows as 1.
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }
}
