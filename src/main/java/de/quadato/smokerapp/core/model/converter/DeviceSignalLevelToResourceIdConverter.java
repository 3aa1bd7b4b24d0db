/*
 * Maps a signal level to its label string id: Excellent, Good and Weak have their own labels, any
 * other level gets the unknown label, and null gets the blank string.
 */
package de.quadato.smokerapp.core.model.converter;

import androidx.annotation.StringRes;

import de.quadato.iotapi.devices.SignalLevel;
import de.quadato.smokerapp.R;

public final class DeviceSignalLevelToResourceIdConverter {

	@StringRes
	public static int convert(SignalLevel level) {
		if (level != null) {
			switch (level) {
				case Excellent:
					return R.string.devicesignallevel_excellent;

				case Good:
					return R.string.devicesignallevel_good;

				case Weak:
					return R.string.devicesignallevel_weak;

				default:
					return R.string.devicesignallevel_unknown;
			}
		}

		return R.string.blank;
	}
}
