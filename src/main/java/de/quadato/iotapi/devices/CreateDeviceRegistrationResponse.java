package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * An alias client data model for devices.
 */
@JsonDeserialize(as = CreateDeviceRegistrationResponseImplementation.class)
public interface CreateDeviceRegistrationResponse extends Device, Response {
    // Empty interface has no further methods. The response of this request are the same properties provided in Device.
}
