package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Defines the properties of an enumeration of the devices histories
 */
@JsonDeserialize(as = GetDeviceHistoryResponseImplementation.class)
@SuppressWarnings("TypeMayBeWeakened")
public interface GetDeviceHistoryResponse extends DeviceHistory, Response {
}
