/*
 * Wraps a java.util.Calendar in a data-binding observable that can be cloned and compared with
 * other calendars or dates. The time zone and locale are fixed at construction and fall back to
 * the system defaults when null. Each instance owns its own read-write lock, and clone holds the
 * read lock while it copies the instant. The nested source-retention int definitions limit
 * day-of-week, month and occurrence arguments for lint checks.
 */
package de.quadato.common.observable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ObservableCalendar extends BaseObservable implements Serializable, Cloneable
{
    private static final long serialVersionUID = -7642406164156456L;
    /**
     * Kept separately because clone passes it to the new instance, while the time zone is read
     * back from the calendar itself.
     */
    private final Locale locale;
    private final Calendar c;
    /**
     * Read and write views of one lock created per instance; clone takes the read lock while it
     * reads the instant.
     */
    private final ReentrantReadWriteLock.ReadLock readLock;
    private final ReentrantReadWriteLock.WriteLock writeLock;

    public ObservableCalendar(final TimeZone timezone, final Locale locale)
    {
        final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();

        final Locale loc = locale != null ? locale : Locale.getDefault();
        final TimeZone tz = timezone != null ? timezone : TimeZone.getDefault();
        // Calendar.getInstance starts at the current instant in the given zone and locale.
        c = Calendar.getInstance(tz, loc);
        this.locale = loc;
    }

    public ObservableCalendar()
    {
        this(null, null);
        c.setTimeInMillis(System.currentTimeMillis());
    }

    @Override
    @NonNull
    public final Object clone()
    {
        try
        {
            super.clone();
        }
        catch(CloneNotSupportedException ignored)
        {
        }

        // The copy comes from the constructor, so it gets its own calendar and lock, and only the
        // time zone, locale and instant carry over. For example, a calendar at 1000 ms in UTC
        // yields a new UTC calendar at 1000 ms.
        this.readLock.lock();
        try
        {
            final ObservableCalendar copy = new ObservableCalendar(this.c.getTimeZone(), this.locale);
            copy.c.setTimeInMillis(this.c.getTimeInMillis());
            return copy;
        }
        finally
        {
            this.readLock.unlock();
        }
    }

    @Override
    public final boolean equals(final Object o)
    {
        if(this == o) return true;
        if(o instanceof ObservableCalendar)
            return c.equals(((ObservableCalendar) o).c);
        else if(o instanceof Date)
            return c.getTimeInMillis() == ((Date) o).getTime();
        else if(o instanceof Calendar)
            return c.equals(o);
        return false;
    }

    @Override
    public final int hashCode()
    {
        return java.util.Objects.hash(c) ^ (int) (c.getTimeInMillis() <<32);
    }

    @Override
    @NonNull
    public final String toString()
    {
        return c.toString();
    }

    /**
     * Source retention means these constants only let lint check int arguments and are absent at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            DayOfWeek.Monday,
            DayOfWeek.Tuesday,
            DayOfWeek.Wednesday,
            DayOfWeek.Thursday,
            DayOfWeek.Friday,
            DayOfWeek.Saturday,
            DayOfWeek.Sunday
    })
    public @interface DayOfWeek
    {
        // Values are the Calendar constants, where Sunday is 1 and Saturday is 7, so Monday is 2.
        int Monday = Calendar.MONDAY;
        int Tuesday = Calendar.TUESDAY;
        int Wednesday = Calendar.WEDNESDAY;
        int Thursday = Calendar.THURSDAY;
        int Friday = Calendar.FRIDAY;
        int Saturday = Calendar.SATURDAY;
        int Sunday = Calendar.SUNDAY;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Month.January,
            Month.February,
            Month.March,
            Month.April,
            Month.May,
            Month.June,
            Month.July,
            Month.August,
            Month.September,
            Month.October,
            Month.November,
            Month.December
    })
    public @interface Month
    {
        // Zero-based to match Calendar.MONTH, so January is 0 and December is 11.
        int January = 0;
        int February = 1;
        int March = 2;
        int April = 3;
        int May = 4;
        int June = 5;
        int July = 6;
        int August = 7;
        int September = 8;
        int October = 9;
        int November = 10;
        int December = 11;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            DayOfWeekOccurance.FirstOccurrence,
            DayOfWeekOccurance.SecondOccurrence,
            DayOfWeekOccurance.ThirdOccurrence,
            DayOfWeekOccurance.FourthOccurrence,
            DayOfWeekOccurance.FourthLastOccurrence,
            DayOfWeekOccurance.ThirdLastOccurrence,
            DayOfWeekOccurance.SecondLastOccurrence,
            DayOfWeekOccurance.LastOccurrence
    })
    public @interface DayOfWeekOccurance
    {
        // Positive values count occurrences from the start of the month and negative ones from its
        // end, as in Calendar.DAY_OF_WEEK_IN_MONTH; zero is not a member.
        int FirstOccurrence = 1;
        int SecondOccurrence = 2;
        int ThirdOccurrence = 3;
        int FourthOccurrence = 4;
        int FourthLastOccurrence = -4;
        int ThirdLastOccurrence = -3;
        int SecondLastOccurrence = -2;
        int LastOccurrence = -1;
    }
}
