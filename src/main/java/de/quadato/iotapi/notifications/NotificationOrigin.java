/*
 * The origins a notification or group can have, each tied to the string used on the wire.
 * @JsonValue writes that string. @JsonCreator Parse reads either an exact constant name or a wire
 * string, and anything else, including null, becomes Unknown. For example, "Alarms" matches the
 * constant name directly. "MOTION_ALARMS" makes valueOf throw, so the loop finds it by wire value
 * as MotionAlarms.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

public enum NotificationOrigin implements Serializable {
    Unknown(""),
    Platform("PLATFORM"),
    Reports("REPORTS"),
    Alarms("ALARMS"),
    MotionAlarms("MOTION_ALARMS");

    private static final long serialVersionUID = -10855342815233024L;
    private final String value;

    @NonNull
    @JsonCreator
    public static NotificationOrigin Parse(final String value) {
        if (value == null)
            return Unknown;

        NotificationOrigin result = null;

        try {
            // Matches only exact constant names. For any other string it throws, and the catch
            // swallows that so the wire-value search runs.
            result = Enum.valueOf(NotificationOrigin.class, value);
        } catch (final Throwable ignored) { }

        if (result == null) {
            // Falls back to comparing against each constant's wire string through
            // StringUtil.equalsOptionalIgnoreCase, stopping at the first match.
            for (NotificationOrigin candidate : EnumSet.allOf(NotificationOrigin.class)) {
                if (!StringUtil.equalsOptionalIgnoreCase(value, candidate.getValue(), true))
                    continue;

                result = candidate;
                break;
            }
        }

        // No match by name or wire value gives Unknown, so Parse never returns null.
        return result != null
                ? result
                : Unknown;
    }


    NotificationOrigin(final String value) {
        this.value = value;
    }

    @JsonValue
    @NonNull
    public String getValue() {
        return this.value;
    }

    @NonNull
    @Override
    public String toString() {
        return this.value;
    }
}
