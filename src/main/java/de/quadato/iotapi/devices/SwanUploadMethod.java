package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Describes a Swan upload method
 */
public enum SwanUploadMethod implements Serializable {
    /**
     * Unknown
     */
    Undefined(null),
    /**
     * Raw TCP/UDP
     */
    Put(0L),
    /**
     * HTTP Post
     */
    Post(1L);

    private static final long serialVersionUID = -1031484534122070543L;

    private final Long value;

    /**
     * Undefined alone carries null, and it serializes as JSON null.
     */
    SwanUploadMethod(Long value) {
        this.value = value;
    }

    /**
     * Parses a SwanUploadMethod instance from a long value
     *
     * @param value long value
     * @return Instance of SwanUploadMethod or Undefined
     */
    @JsonCreator
    @NonNull
    public static SwanUploadMethod Parse(Long value) {
        // Null or an unmatched code such as 5 gives Undefined instead of an exception.
        if (value == null) {
            return Undefined;
        } else {
            var enums = EnumSet.allOf(SwanUploadMethod.class);
            SwanUploadMethod result = null;
            for (var e : enums) {
                var v = e.getValue();
                // Skips Undefined so it is reached only as the fallback.
                if (v == null) continue;
                if (value.equals(v)) {
                    result = e;
                    break;
                }
            }
            if (result == null) {
                return Undefined;
            }
            return result;
        }
    }

    /**
     * Gets the value
     *
     * @return the value
     */
    @JsonValue
    @NonNull
    public Long getValue() {
        return value;
    }

    @SuppressWarnings("RedundantSuppression")
    @Override
    @NonNull
    public String toString() {
        // Gives the code, for example "1" for Post.
        return String.valueOf(value);
    }
}
