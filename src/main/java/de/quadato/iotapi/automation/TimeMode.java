/*
 * Maps the four scheduling modes of an automation to the strings used on the wire and to localized
 * display labels. Parse is Jackson's reader: it accepts either the constant name or the wire
 * string, and falls back to Weekday for null or unmatched input. getValue supplies the string
 * Jackson writes. toString returns a localized label chosen by the wire string, never the wire
 * string itself.
 */
package de.quadato.iotapi.automation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.controller.R;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

public enum TimeMode {

    Weekday("WEEKDAY"),

    Date("DATE"),

    Monthly("MONTHLY"),

    Annually("ANNUALLY");

    private final String value;

    TimeMode(final String value) {
        this.value = value;
    }

    @SuppressWarnings("nls")
    @JsonCreator
    @NonNull
    public static TimeMode Parse(@Nullable final String value) {
        if (value == null) {
            return Weekday;
        }

        //First check for enum name exact matches
        TimeMode ret = null;
        try {
            // Enum.valueOf matches constant names such as "Date" and throws for anything else; the
            // exception is swallowed so the loop below can try wire strings such as "DATE".
            ret = Enum.valueOf(TimeMode.class, value);
        } catch (final Throwable t) {
            //ignored
        }
        if (ret == null) {
            //Not found yet, check value to String mapping
            for (final TimeMode e : EnumSet.allOf(TimeMode.class)) {
                if (StringUtil.equalsNullSafe(value, e.getValue())) {
                    ret = e;
                    break;
                }
            }
        }

        // Unrecognized input such as "HOURLY" yields Weekday instead of an exception, so an
        // unknown server value is read silently as Weekday.
        return ret == null ? Weekday : ret;
    }

    @JsonValue
    @NonNull
    public String getValue() {
        return this.value;
    }

    @Override
    @NonNull
    @SuppressWarnings("nls")
    public String toString() {
        // The switch runs on the wire string, and the default shares the Weekday label.
        switch (this.value) {
            default:
            case "WEEKDAY":
                return Strings.getString(R.string.timeMode_weekDay);

            case "ANNUALLY":
                return Strings.getString(R.string.timeMode_annually);

            case "DATE":
                return Strings.getString(R.string.timeMode_date);

            case "MONTHLY":
                return Strings.getString(R.string.timeMode_monthly);
        }
    }
}
