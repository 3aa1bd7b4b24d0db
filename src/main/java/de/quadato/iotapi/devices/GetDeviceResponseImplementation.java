/*
 * Adds nothing of its own; it lets Jackson build inherited device data as a GetDeviceResponse.
 */
package de.quadato.iotapi.devices;

class GetDeviceResponseImplementation extends DeviceImplementation implements GetDeviceResponse {
    public GetDeviceResponseImplementation() {}
}
