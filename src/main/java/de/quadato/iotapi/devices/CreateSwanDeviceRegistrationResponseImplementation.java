/*
 * Gives Jackson a concrete class for SWAN pre-registration responses, taking all fields from
 * HeartbeatEventImplementation.
 */
package de.quadato.iotapi.devices;

/**
 * An implementation of {@code CreateSwanDeviceRegistrationResponse}.
 */
class CreateSwanDeviceRegistrationResponseImplementation extends HeartbeatEventImplementation implements CreateSwanDeviceRegistrationResponse {
    public CreateSwanDeviceRegistrationResponseImplementation() {
    }
}
