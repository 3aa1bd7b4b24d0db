/*
 * A Device with two extra values, a read-only collection of task strings and a muted flag. Jackson
 * builds it as AugmentedDeviceImplementation.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.devices.Device;

@JsonDeserialize(as = AugmentedDeviceImplementation.class)
public interface AugmentedDevice extends Device
{
	@NonNull
	ReadOnlyCollection<String> getTasks();

	boolean getMuted();
}
