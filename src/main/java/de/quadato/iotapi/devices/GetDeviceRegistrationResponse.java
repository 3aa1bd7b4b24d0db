package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Encapsulates a device registration as response data from the IoTPortal.
 */
@JsonDeserialize(as = GetDeviceRegistrationResponseImplementation.class)
public interface GetDeviceRegistrationResponse extends DeviceRegistration, Response {
}
