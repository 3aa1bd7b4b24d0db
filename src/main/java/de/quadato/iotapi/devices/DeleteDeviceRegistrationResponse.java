package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * An alias client data model for device registrations.
 */
@JsonDeserialize(as = DeleteDeviceRegistrationResponseImplementation.class)
public interface DeleteDeviceRegistrationResponse extends DeviceRegistration, Response {
    // Empty interface has no further methods. The response of this request are the same properties provided in DeviceRegistration.
}
