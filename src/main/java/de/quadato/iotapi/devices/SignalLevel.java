/*
 * Maps signal level strings to constants and back; Jackson reads a level through Parse and writes
 * it as the string from getValue.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Iterator;

/**
 * Common signal level
 */
public enum SignalLevel implements Serializable {
    Unknown(null),

    Excellent("EXCELLENT"),

    Good("GOOD"),

    Weak("WEAK"),

    Reserved("RESERVED");

    private static final long serialVersionUID = -40380175222070354L;

    /**
     * Tries the constant name first, then the wire value ignoring case, and falls back to Unknown.
     * For example, "Good" matches by name, "GOOD" fails valueOf and then matches Good's value,
     * "good" matches the same way, and "bad" ends as Unknown.
     */
    @NonNull
    @JsonCreator
    public static SignalLevel Parse(String level) {
        if (level == null)
            return Unknown;

        SignalLevel candidate = null;

        try {
            // valueOf throws IllegalArgumentException for an unknown name; the catch leaves
            // candidate null so that the value search runs.
            candidate = SignalLevel.valueOf(SignalLevel.class, level);
        } catch (Throwable ignored) {
        }

        if (candidate == null) {

            Iterator<SignalLevel> iter = EnumSet.allOf(SignalLevel.class).iterator();

            while (iter.hasNext()) {
                SignalLevel current = iter.next();

                if (StringUtil.equalsOptionalIgnoreCase(level, current.getValue(), true)) {
                    candidate = current;
                    break;
                }
            }
        }

        if (candidate == null)
            candidate = Unknown;

        return candidate;
    }

    private final String value;

    /**
     * Initializes a new instance of the {@link SignalLevel} enum.
     *
     * @param value Value
     */
    SignalLevel(String value) {
        this.value = value;
    }

    @Override
    @NonNull
    public String toString() {
        return value;
    }

    @JsonValue
    @NonNull
    public String getValue() {
        return this.value;
    }
}
