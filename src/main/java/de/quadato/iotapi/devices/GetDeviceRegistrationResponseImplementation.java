/*
 * Adds nothing of its own; it lets Jackson build inherited registration data as a
 * GetDeviceRegistrationResponse.
 */
package de.quadato.iotapi.devices;

class GetDeviceRegistrationResponseImplementation extends DeviceRegistrationImplementation implements GetDeviceRegistrationResponse {
    public GetDeviceRegistrationResponseImplementation() {}
}
