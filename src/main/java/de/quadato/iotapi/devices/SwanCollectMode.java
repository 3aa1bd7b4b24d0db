/*
 * Maps numeric collect modes to and from JSON as plain Long values. Parse turns an incoming number
 * back into a constant and falls back to Undefined for null or for any code it does not know.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Iterator;

public enum SwanCollectMode implements Serializable {
    /**
     * Undefined carries a null value, so its toString yields the text "null".
     */
    Undefined(null),
    SMode(1L),
    TMode(2L),
    CModeA(3L),
    CModeB(4L),
    CModeAB(5L),
    TCModeA(6L),
    TCModeB(7L),
    TCModeAB(8L),
    LBus(0x20L);
    private static final long serialVersionUID = -145643412270543L;
    private final Long value;

    SwanCollectMode(Long value) {
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    @JsonValue
    @NonNull
    public Long getValue() {
        return value;
    }

    @JsonCreator
    @NonNull
    public static SwanCollectMode Parse(Long collectMode) {
        if (collectMode == null) {
            return Undefined;
        }
        SwanCollectMode undefined = null;
        // Scans every constant by value equality. For example, 0x20 (32) matches LBus, while 9
        // matches nothing and the method returns Undefined.
        for (SwanCollectMode item : EnumSet.allOf(SwanCollectMode.class)) {
            if (collectMode.equals(item.getValue())) {
                undefined = item;
                break;
            }
        }

        return null == undefined ? Undefined : undefined;
    }
}
