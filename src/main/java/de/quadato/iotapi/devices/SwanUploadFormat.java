package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Describes a format of upload of Swan uploads
 */
@SuppressWarnings({"unused", "deprecation"})
public enum SwanUploadFormat implements Serializable {
    /**
     * Unknown format
     */
    Undefined(null),
    /**
     * Raw, binary format
     */
    Binary(0L),
    /**
     * Binary but hex encoded
     */
    HexEncoded(1L),
    /**
     * Comma separated values
     */
    Csv(2L),
    /**
     * Comma separated values including acknowledges
     */
    CsvIncludingAcknowledges(3L);

    // Enums serialize by name, so this value has no effect on the serialized form.
    private static final long serialVersionUID = -10314845341220544L;

    private final Long value;

    // Undefined alone carries null, and it serializes as JSON null through getValue.
    SwanUploadFormat(Long value) {
        this.value = value;
    }

    /**
     * Parses a SwanUploadFormat instance from a long value
     *
     * @param value long value
     * @return Instance of SwanUploadFormat or Undefined
     */
    @JsonCreator
    @NonNull
    public static SwanUploadFormat Parse(Long value) {
        // Null and any number with no matching constant both give Undefined. For example, 7 gives
        // Undefined and never throws.
        if (value == null) {
            return Undefined;
        } else {
            var enums = EnumSet.allOf(SwanUploadFormat.class);
            SwanUploadFormat result = null;
            for (var e : enums) {
                var v = e.getValue();
                // Skips Undefined so it only comes back through the fallback.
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
        // Gives the numeric code, for example "2" for Csv and "null" for Undefined, not the
        // constant name.
        return String.valueOf(value);
    }
}
