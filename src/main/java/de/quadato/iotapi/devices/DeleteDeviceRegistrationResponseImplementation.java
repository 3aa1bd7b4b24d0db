/*
 * Gives Jackson a concrete class for registration-deletion responses, taking all fields from
 * DeviceRegistrationImplementation.
 */
package de.quadato.iotapi.devices;

/**
 * An implementation of {@code DeleteDeviceRegistrationResponse}.
 */
class DeleteDeviceRegistrationResponseImplementation extends DeviceRegistrationImplementation implements DeleteDeviceRegistrationResponse {
    public DeleteDeviceRegistrationResponseImplementation() {
    }
}
