/*
 * Gives Jackson a concrete class for registration responses, taking all its device fields from
 * DeviceImplementation.
 */
package de.quadato.iotapi.devices;

/**
 * An implementation of {@code CreateDeviceRegistrationResponse}.
 */
class CreateDeviceRegistrationResponseImplementation extends DeviceImplementation implements CreateDeviceRegistrationResponse {
    public CreateDeviceRegistrationResponseImplementation() {
    }
}
