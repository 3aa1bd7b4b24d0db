package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Defines the properties of a device history
 */
@JsonDeserialize(as = GetDeviceHistoryFromResponseImplementation.class)
@SuppressWarnings("TypeMayBeWeakened")
public interface GetDeviceHistoryFromResponse extends DeviceEventsHistory, Response {
}
