package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Possible values for battery states.
 */
public enum BatteryState implements Serializable {
    /**
     * Unknown uses an empty wire value and is also what blank or unmatched input resolves to.
     */
    Unknown(""), //$NON-NLS-1$

    Ok("ACTIVE"), //$NON-NLS-1$

    Critical("WARNING"), //$NON-NLS-1$

    Depleted("ERROR"); //$NON-NLS-1$

    private static final long serialVersionUID = -1468546546364594L;

    private final String value;

    /**
     * Creates a new instance of the {@link BatteryState} enum.
     *
     * @param value The underlying enum value.
     */
    BatteryState(final String value) {
        this.value = value;
    }

    /**
     * Converts the given voltage to the appropriate {@link BatteryState} value.
     *
     * @param voltage Current battery voltage.
     * @return <c>BatteryState.Ok</c> for voltages of 2.8V or higher.
     * <c>BatteryState.Critical</c> for voltages within 2.75V to 2.8V.
     * <c>BatteryState.Depleted</c> for voltages lower than 2.75V.
     */
    @NonNull
    public static BatteryState FromFloat(float voltage) {
        // Written as not-less-than, so NaN also returns Ok; 2.8 itself is Ok.
        if (!(voltage < 2.8d)) {
            return Ok;
        }

        // For example 2.77 is Critical, 2.75 is Critical and 2.74 is Depleted.
        return (voltage < 2.75d) ? Depleted : Critical;
    }

    /**
     * Tries to parse the given value to a battery state value using its string representation.
     *
     * @param alarmState The battery state value as read from the REST API.
     * @return If the given value was successfully parsed, the corresponding battery state is returned. Otherwise {@link #Unknown} will be returned.
     */
    @JsonCreator
    @NonNull
    @SuppressWarnings("nls")
    public static BatteryState Parse(final String alarmState) {
        // Null, empty or blank input returns Unknown before any matching is tried.
        if (StringUtil.isBlank(alarmState)) {
            return Unknown;
        }

        //First check for enum name exact matches
        BatteryState ret = null;
        try {
            ret = Enum.valueOf(BatteryState.class, alarmState);
        } catch (final Throwable ex) {
        }
        if (ret == null) {
            //Not found yet, check value to String mapping
            for (final BatteryState e : EnumSet.allOf(BatteryState.class)) {
                //Ignore case issues
                if (StringUtil.equalsOptionalIgnoreCase(alarmState, e.toString(), true)) {
                    ret = e;
                    break;
                }
            }
        }

        return ret == null ? Unknown : ret;
    }

    /**
     * Gets the string value of the state.
     */
    @Override
    @NonNull
    @JsonValue
    public String toString() {
        return this.value;
    }
}
