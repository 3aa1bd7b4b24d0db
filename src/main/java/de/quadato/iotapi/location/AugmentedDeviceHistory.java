/*
 * Device history whose device is an AugmentedDeviceInfo; Jackson reads it into
 * AugmentedDeviceHistoryImplementation.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.devices.DeviceHistory;

@JsonDeserialize(as = AugmentedDeviceHistoryImplementation.class)
public interface AugmentedDeviceHistory extends DeviceHistory
{
	@NonNull
	AugmentedDeviceInfo getDevice();
}
