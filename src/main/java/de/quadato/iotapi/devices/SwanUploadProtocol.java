package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Specifies the Ip protocol to be used at device uploads
 */
@SuppressWarnings({"unused", "deprecation"})
public enum SwanUploadProtocol implements Serializable {
    /**
     * Unknown
     */
    Undefined(null),
    /**
     * UDP
     */
    Udp(1L),
    /**
     * HTTP
     */
    Http(2L),
    /**
     * HTTPS
     */
    Https(3L),
    /**
     * OMA LightWeight M2M Protocol
     */
    LWM2M(4L);

    // Enums serialize by name, so this value does not affect the serialized form.
    private static final long serialVersionUID = -10314845220705413L;

    private final Long value;

    // The codes start at 1, and only Undefined holds null.
    SwanUploadProtocol(Long value) {
        this.value = value;
    }

    /**
     * Parses a SwanUploadProtocol instance from a long value
     *
     * @param value long value
     * @return Instance of SwanUploadProtocol or Undefined
     */
    @JsonCreator
    @NonNull
    public static SwanUploadProtocol Parse(Long value) {
        // Null, 0 or any other unlisted code gives Undefined.
        if (value == null) {
            return Undefined;
        } else {
            var enums = EnumSet.allOf(SwanUploadProtocol.class);
            SwanUploadProtocol result = null;
            for (var e : enums) {
                var v = e.getValue();
                // Skips Undefined so that a null code can never match it.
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
        // Gives the code, for example "3" for Https.
        return String.valueOf(value);
    }
}
