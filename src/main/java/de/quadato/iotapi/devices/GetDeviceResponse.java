package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Encapsulates a device as response data from the IoTPortal.
 */
@JsonDeserialize(as = GetDeviceResponseImplementation.class)
public interface GetDeviceResponse extends Device, Response {
}
