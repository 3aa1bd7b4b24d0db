/*
 * Maps task action strings in JSON to enum constants and back: Parse is the Jackson factory and
 * getValue is the serialized form.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

public enum TaskAction implements Serializable {

    /**
     * Unknown carries an empty string and is the fallback for null or unrecognised input.
     */
    Unknown(""),
    Inspect("INSPECT"),
    Replace("REPLACE"),
    Maintain("MAINTAIN");

    private static final long serialVersionUID = 1450559525550146763L;
    private final String value;

    private TaskAction(String value) {
        this.value = value;
    }

    @JsonCreator()
    @NonNull
    public static TaskAction Parse(@Nullable String value) {
        if (value == null) {
            return Unknown;
        }
        TaskAction tmp = null;
        try {
            // First tries the constant name, so "Inspect" matches; any exception from valueOf for
            // an unknown name is swallowed.
            tmp = TaskAction.valueOf(value);
        } catch (Throwable ignore) {
        }
        if (tmp == null) {
            // Then matches the wire value, so "INSPECT" also gives Inspect; any string left
            // unmatched ends as Unknown.
            for (TaskAction e : EnumSet.allOf(TaskAction.class)) {
                if (StringUtil.equalsNullSafe(value, e.getValue())) {
                    tmp = e;
                    break;
                }
            }
        }
        return (tmp != null) ? tmp : Unknown;
    }

    @NonNull
    @JsonValue()
    public String getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        return value;
    }

}
