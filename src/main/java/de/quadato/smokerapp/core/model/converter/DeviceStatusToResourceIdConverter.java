/*
 * Maps a device status to a coloured ring drawable and a status label; null and unlisted statuses
 * give 0 and the blank string respectively.
 */
package de.quadato.smokerapp.core.model.converter;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.smokerapp.R;

public final class DeviceStatusToResourceIdConverter {

	@DrawableRes
	public static int getRingDrawableResId(DeviceStatus value) {
		if (value != null) {
			switch (value) {
				case Active:
					return R.drawable.green_ring;

				// Warning and Inactive share the yellow ring but keep separate labels in
				// getStatusStringResId.
				case Warning:
				case Inactive:
					return R.drawable.yellow_ring;

				case Error:
					return R.drawable.red_ring;

				case Decommissioned:
					return R.drawable.gray_ring;

			}
		}

		return 0;
	}

	@StringRes
	public static int getStatusStringResId(DeviceStatus deviceStatus) {
		if (deviceStatus != null) {
			switch (deviceStatus) {
				case Active:
					return R.string.devicestatus_active;

				case Warning:
					return R.string.devicestatus_warning;

				case Inactive:
					return R.string.devicestatus_inactive;

				case Error:
					return R.string.devicestatus_error;

				case Decommissioned:
					return R.string.devicestatus_decommissioned;

			}
		}

		return R.string.blank;
	}
}
