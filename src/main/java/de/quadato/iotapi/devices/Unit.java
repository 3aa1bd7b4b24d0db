/*
 * Maps the unit codes used in JSON to constants and to display symbols: Parse turns a code into a
 * constant, getValue writes the code back, and toString gives a symbol to show next to a value.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

@SuppressWarnings("unused")
public enum Unit {
    Unknown(null),
    None("NONE"),
    CubicMeters("CUBIC_METRE"),
    CubicMetersPerHour("CUBIC_METRE_PER_HOUR"),
    WattHours("WATT_HOUR"),
    Degrees("DEGREE_CELSIUS"),
    Percentage("PERCENTAGE");
    private final String value;

    Unit(String value) {
        this.value = value;
    }

    @JsonCreator
    @NonNull
    public static Unit Parse(@Nullable String value) {
        if (value == null) {
            return Unknown;
        } else {
            // Constants are tried in declaration order through
            // StringUtil.equalsOptionalIgnoreCase; the first match wins, and a code that matches
            // none gives Unknown.
            var enums = EnumSet.allOf(Unit.class);
            Unit result = null;
            for (var e : enums) {
                var v = e.getValue();
                if (StringUtil.equalsOptionalIgnoreCase(value, v, true)) {
                    result = e;
                    break;
                }
            }
            if (result == null) {
                return Unknown;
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
    public String getValue() {
        return value;
    }

    @SuppressWarnings("RedundantSuppression")
    @Override
    @NonNull
    public String toString() {
        // Unknown holds no code; returning here keeps the switch below from being reached with
        // null, which would throw a NullPointerException.
        if (value == null) {
            return "";
        }
        // Switches on the stored code, so Degrees yields "°C", while None yields an empty string,
        // as does any code without a case.
        switch (value) {
            case "NONE": {
                return "";
            }
            case "CUBIC_METRE": {
                return "m³";
            }
            case "CUBIC_METRE_PER_HOUR": {
                return "m³/h";
            }
            case "WATT_HOUR": {
                return "Wh";
            }
            case "DEGREE_CELSIUS": {
                return "°C";
            }
            case "PERCENTAGE": {
                return "%";
            }
        }
        return "";
    }
}
