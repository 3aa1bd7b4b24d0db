/*
 * Client platforms with the upper-case strings used on the wire. Jackson writes the wire value and
 * reads through the lenient Parse, which never fails and falls back to Unknown.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

public enum OS {
    Unknown("UNKNOWN"),
    Android("ANDROID"),
    IOS("IOS"),
    Web("WEB");

    private final String value;

    OS(String value) {
        this.value = value;
    }

    /**
     * Tries the exact constant name first, then a comparison with each wire value through
     * StringUtil.equalsOptionalIgnoreCase. For example "IOS" matches the constant directly, while
     * "ANDROID" fails valueOf and matches Android's wire value in the loop. Anything unmatched
     * gives Unknown.
     */
    @JsonCreator
    public static OS Parse(@NonNull String s) {
        OS os = null;
        try {
            os = Enum.valueOf(OS.class, s);
        } catch (Throwable ignored) {
        }
        if (os == null) {
            for (OS value : EnumSet.allOf(OS.class)) {
                if (StringUtil.equalsOptionalIgnoreCase(s, value.toString(), true)) {
                    os = value;
                    break;
                }
            }
        }
        return os == null ? Unknown : os;
    }

    /**
     * Serialized as the wire value, for example Web is written as "WEB".
     */
    @JsonValue
    public @NonNull
    String getValue() {
        return value;
    }

    @Override
    public @NonNull
    String toString() {
        return value;
    }
}
