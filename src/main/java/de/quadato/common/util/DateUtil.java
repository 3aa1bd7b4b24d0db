/*
 * Static date helpers: day arithmetic with the year, month and day Date constructor, parsing text
 * against a caller pattern or a default pattern with milliseconds, and formatting with fixed or
 * caller-given patterns. Each parse or format method builds its own SimpleDateFormat, because that
 * class keeps mutable state and an instance shared between threads can give wrong results. Null
 * input is handled per method, as zero, an empty string, an early return or an
 * ArgumentNullException.
 */
package de.quadato.common.util;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.exceptions.ArgumentNullException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private static final @NonNull SimpleDateFormat timeFormatAlt = new SimpleDateFormat("HH:mm", Locale.ROOT);
    private static final @NonNull SimpleDateFormat dateFormat    = new SimpleDateFormat("d.M.yy H:mm:ss", Locale.ROOT);
    private static final @NonNull SimpleDateFormat sourceFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    /**
     * Default parsing pattern: a four-digit year, month and day joined by hyphens, a literal T,
     * then 24-hour time with three-digit milliseconds.
     */
    public static final @NonNull String isoMillisPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    /**
     * Rebuilds the date from its year, month and day only, which that constructor reads as local
     * midnight, and returns that instant in epoch milliseconds; null gives 0.
     */
    public static long startOfDayMillis(@Nullable Date value) {
        if ( value == null ) return 0;
        value = new Date(value.getYear(), value.getMonth(), value.getDate());
        return value.getTime();
    }

    /**
     * Subtracts local midnight of the same day from the instant, so a time of 14:30:00.000 gives
     * 52,200,000; null gives 0.
     */
    public static long millisSinceStartOfDay(@Nullable Date value) {
        if ( value == null ) return 0;
        final Date startOfDayDate = new Date(value.getYear(), value.getMonth(), value.getDate());
        return value.getTime() - startOfDayDate.getTime();
    }

    /**
     * A null value throws ArgumentNullException rather than returning null, and a null format
     * falls back to isoMillisPattern. Locale.ROOT keeps month and day names independent of the
     * device language.
     */
    public static @Nullable Date parseDate(@Nullable String value, @Nullable String format) throws ParseException {
        if ( value == null ) {
            throw new ArgumentNullException("value");
        }

        if ( format == null ) {
            format = isoMillisPattern;
        }

        @SuppressLint("SimpleDateFormat") final SimpleDateFormat fmt = new SimpleDateFormat(
                format, Locale.ROOT
        );

        // Extra trailing text is cut off before parsing, at the longer of the pattern length and
        // the widest text the pattern formats to. The default pattern is 25 characters,
        // because its quoted 'T' counts 3 characters, while the text it matches is 23. So up to 2
        // trailing characters survive the cut.
        final int width = Math.max(format.length(), fmt.format(
                new Date(new Date(100, 11, 31, 23, 59, 59).getTime() + 999)).length());
        if ( value.length() > width ) {
            value = value.substring(0, width);
        }

        // parse(String) reads from the start and may stop before the end, so leftover text within
        // the cut is ignored, while a mismatch at the start throws ParseException.
        return fmt.parse(value);
    }

    public static @NonNull String formatDateTimeGerman(@Nullable Date value) {
        // Null gives an empty string; otherwise the result is day, month and four-digit year
        // joined by dots, then 24-hour time, with the German locale.
        if ( value == null ) { return ""; }
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat fmt = new SimpleDateFormat(
                "dd.MM.yyyy HH:mm:ss", Locale.GERMANY
        );
        return fmt.format(value);
    }

    @SuppressWarnings("JavaUtilDate")
    public static void formatLongDate(@Nullable Date value,
                                                        @Nullable Locale locale) {
        if ( value == null ) { return; }
        // A missing locale falls back to German for the weekday and month names of the long
        // pattern.
        if ( locale == null ) {
            new SimpleDateFormat("EEEE, dd. MMM yyyy", Locale.GERMANY).format(value);
            return;
        }
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat fmt = new SimpleDateFormat("EEEE, dd. MMM yyyy", locale);
        fmt.format(value);
    }

    public static @NonNull String formatShortDate(@SuppressWarnings("NullableProblems") @NonNull Date value) {
        // A null date throws ArgumentNullException with the name date, since the NonNull
        // annotation is not enforced at runtime.
        if (value == null) {
            throw new ArgumentNullException("date");
        }
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yy", Locale.ROOT);
        return fmt.format(value);
    }

    public static @NonNull String formatDate(@NonNull String pattern,
                                             @SuppressWarnings("NullableProblems") @NonNull Date value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // The caller's pattern is applied with Locale.ROOT, and an invalid pattern makes the
        // SimpleDateFormat constructor throw IllegalArgumentException.
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.ROOT);
        return fmt.format(value);
    }
}
