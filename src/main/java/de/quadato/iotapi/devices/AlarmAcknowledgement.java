/*
 * Maps the alarm acknowledgement state strings from the API to constants, with Unknown for
 * anything unrecognized. Parse, Jackson's reader, first tries constant names and then compares
 * wire strings through StringUtil.equalsOptionalIgnoreCase. getValue is what Jackson writes, and
 * toString returns that same wire string rather than the constant name.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Alarm acknowledgement state.
 */
public enum AlarmAcknowledgement implements Serializable {
    /**
     * Unknown carries no wire string, so getValue and toString return null for it.
     */
    Unknown(null),
    Normal("NORMAL_OPERATION"),
    AlarmAcknowledged("ALARM_ACKNOWLEDGED");

    private static final long serialVersionUID = 42656546470354L;

    private final String value;

    AlarmAcknowledgement(final String value) {
        this.value = value;
    }

    @JsonCreator
    @NonNull
    @SuppressWarnings("nls")
    public static AlarmAcknowledgement Parse(final String value) {
        if (value == null) {
            return Unknown;
        }

        //First check for enum name exact matches
        AlarmAcknowledgement ret = null;
        try {
            // Matches constant names such as "Normal"; any other string throws, and the exception
            // is ignored so the wire-string loop runs.
            ret = Enum.valueOf(AlarmAcknowledgement.class, value);
        } catch (final Throwable t) {
        }
        if (ret == null) {
            //Not found yet, check value to String mapping
            for (final AlarmAcknowledgement e : EnumSet.allOf(AlarmAcknowledgement.class)) {
                //Ignore case issues
                if (StringUtil.equalsOptionalIgnoreCase(value, e.getValue(), true)) {
                    ret = e;
                    break;
                }
            }
        }

        // Input matching neither a name nor a wire string maps to Unknown instead of throwing.
        return ret == null ? Unknown : ret;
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
