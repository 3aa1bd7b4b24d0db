/*
 * Combines the augmented and extended device views; Jackson deserializes this interface as
 * AugmentedDeviceInfoImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.devices.ExtendedDevice;

@JsonDeserialize(as = AugmentedDeviceInfoImplementation.class)
public interface AugmentedDeviceInfo
	extends AugmentedDevice, ExtendedDevice
{

}
