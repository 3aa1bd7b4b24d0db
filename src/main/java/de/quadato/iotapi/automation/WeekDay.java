/*
 * Represents days of the week as single-bit flags, from Sunday=1 up to Saturday=64, with None=0,
 * so that any set of days fits in one integer bitmask. of decodes such a mask into an EnumSet, and
 * Parse(int) maps one bit value back to its constant. Parse(String) reads JSON by constant name or
 * by localized display name, while getString writes the constant name. toString and toShortString
 * turn the bit into an index from 0 to 6 and look up a localized name for the app locale. When no
 * precomputed list exists, they fall back to DateFormatSymbols of Strings.defaultLocale.
 */
package de.quadato.iotapi.automation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.application.AppSettings;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.controller.R;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.exceptions.ArgumentOutOfRangeException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;
import de.quadato.common.util.StringUtil;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

public enum WeekDay {

    None(0),

    Sunday(1),

    Monday(2),

    Tuesday(4),

    Wednesday(8),

    Thursday(16),

    Friday(32),

    Saturday(64);

    private final int value;

    static {
        // Week days are ordered by their numeric value
        Comparators.register(WeekDay.class,
            java.util.Comparator.comparingInt(WeekDay::getValue));
    }

    WeekDay(final int value) {
        this.value = value;
    }

    @SuppressWarnings("nls")
    @JsonCreator
    @NonNull
    public static WeekDay Parse(@Nullable final String value) {
        if (value == null) {
            return None;
        }

        //First check for enum name exact matches
        WeekDay ret = null;
        try {
            // Matches exact constant names such as "Monday"; any other string throws, and the
            // exception is ignored.
            ret = Enum.valueOf(WeekDay.class, value);
        } catch (final Throwable t) {
            //ignored
        }
        if (ret == null) {
            //Not found yet, check value to String mapping
            for (final WeekDay e : EnumSet.allOf(WeekDay.class)) {
                // The fallback compares against toString, which is the localized long name, so a
                // display name in the current locale also parses. Each comparison does a locale
                // lookup, and that lookup throws ArgumentNullException if AppSettings has no
                // locale.
                if (StringUtil.equalsNullSafe(value, e.toString())) {
                    ret = e;
                    break;
                }
            }
        }

        // Unmatched strings yield None.
        return ret == null ? None : ret;
    }

    @NonNull
    public static EnumSet<WeekDay> of(final int value) {
        // Zero and negative masks both give an empty set; negative values are not decoded bit by
        // bit.
        if (value <= 0) {
            return EnumSet.noneOf(WeekDay.class);
        }
        final List<WeekDay> ret = new ArrayList<>();

        // Only bits 0 to 6 are checked, so higher bits are ignored. For example, 37 (binary
        // 100101) sets bits 0, 2 and 5, which gives Sunday, Tuesday and Friday.
        for (int i = 0; i < 7; ++i) {
            // Shift binds tighter than &, so this reads as (1 << i) & value, which isolates one
            // bit as its value (1, 2, 4, ...). Parse(int) then maps that value to a day.
            final int item = 1 << i & value;
            if (item != 0) {
                ret.add(Parse(item));
            }
        }

        // EnumSet.copyOf throws on an empty collection, so the empty case is returned explicitly.
        return ret.isEmpty() ? EnumSet.noneOf(WeekDay.class) : EnumSet.copyOf(ret);
    }

    @JsonValue
    @NonNull
    public String getString() {
        // JSON writes the constant name, such as "Monday", which Parse(String) reads back through
        // Enum.valueOf.
        return name();
    }

    public int getValue() {
        return this.value;
    }

    @NonNull
    public String toShortString() {
        if (value == 0) {
            return Strings.getString(R.string.none);
        }

        // The base-2 logarithm of a single-bit value is its bit position, so index 0 is Sunday and
        // 6 is Saturday. For example, Wednesday is 8, and log(8)/log(2) = 3.
        final int index = (int) (Math.log(this.value) / Math.log(2d));
        return getShortWeekDayString(index);
    }

    @NonNull
    private static String getShortWeekDayString(final int index) {
        return getWeekDayStrings(index, true);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static String getWeekDayStrings(final int index, final boolean shortNames) {

        // Default to localized strings
        final Locale locale = AppSettings.getLocale();
        if (locale == null) {
            throw new ArgumentNullException("locale");
        }
        if (index < 0 || index > 6) {
            throw new ArgumentOutOfRangeException("value");
        }
        // Precomputed name lists are keyed by the language code of the normalized app locale; a
        // null result means that language has no list.
        ReadOnlyCollection<String> preComputedWeekDays = (ReadOnlyCollection<String>)
            (shortNames ? Strings.shortWeekdayNames : Strings.longWeekdayNames)
                .get(Strings.getLanguageCode(Strings.normalizeLocale(locale)));
        if (preComputedWeekDays == null) {
            //Use Locale of formatting objects
            final DateFormatSymbols symbols = new DateFormatSymbols(Strings.defaultLocale);
            // DateFormatSymbols weekday arrays are indexed by Calendar constants, with slot 0
            // unused, then 1 for Sunday through 7 for Saturday. subList(1, 8) drops slot 0, so
            // index 0 is Sunday, matching the bit order here.
            preComputedWeekDays = ReadOnlyCollections.asReadOnlyCollection(
                Arrays.asList(shortNames ? symbols.getShortWeekdays() : symbols.getWeekdays())
                    .subList(1, 8));
        }
        return preComputedWeekDays.get(index);
    }

    @Override
    @SuppressWarnings("nls")
    @NonNull
    public String toString() {
        if (value == 0) {
            return Strings.getString(R.string.none);
        }

        final int index = (int) (Math.log(this.value) / Math.log(2d));
        return getWeekDayString(index);
    }

    @NonNull
    private static String getWeekDayString(final int index) {
        return getWeekDayStrings(index, false);
    }

    @NonNull
    public static WeekDay Parse(final int value) {
        // Only exact single-bit values map to a day. Combined masks such as 3 (Sunday plus
        // Monday), and every other value, return None, so multi-day masks must go through of.
        switch (value) {
            default:
            case 0:
                return None;

            case 1:
                return Sunday;

            case 2:
                return Monday;

            case 4:
                return Tuesday;

            case 8:
                return Wednesday;

            case 16:
                return Thursday;

            case 32:
                return Friday;

            case 64:
                return Saturday;
        }
    }
}
