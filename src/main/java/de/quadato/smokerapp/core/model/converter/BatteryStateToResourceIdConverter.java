/*
 * Maps a non-null BatteryState to the string resource id of its display label, and throws
 * ArgumentNullException for null.
 */
package de.quadato.smokerapp.core.model.converter;

import androidx.annotation.StringRes;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.iotapi.devices.BatteryState;
import de.quadato.smokerapp.R;

public final class BatteryStateToResourceIdConverter {
    @StringRes
    public static int convert(BatteryState value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        switch (value) {
            case Critical: return R.string.batteryState_Critical;
            case Depleted: return R.string.batteryState_Depleted;
            // Every state other than Critical and Depleted gets the Ok label.
            default:       return R.string.batteryState_Ok;
        }
    }
}
