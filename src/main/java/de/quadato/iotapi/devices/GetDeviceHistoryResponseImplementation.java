/*
 * Adds nothing of its own; it ties inherited device history data to GetDeviceHistoryResponse.
 */
package de.quadato.iotapi.devices;

class GetDeviceHistoryResponseImplementation extends DeviceHistoryImplementation implements GetDeviceHistoryResponse {
    public GetDeviceHistoryResponseImplementation() {}
}
