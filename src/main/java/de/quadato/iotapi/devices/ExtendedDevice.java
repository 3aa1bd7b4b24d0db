package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * Defines the properties of an extended device
 */
@JsonDeserialize(as = ExtendedDeviceImplementation.class)
public interface ExtendedDevice extends Device {
}
