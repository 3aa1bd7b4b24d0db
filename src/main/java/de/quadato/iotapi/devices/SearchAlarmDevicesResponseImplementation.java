/*
 * Concrete type that Jackson creates for SearchAlarmDevicesResponse; all state and parsing come
 * from DeviceQueryResponseImplementation.
 */
package de.quadato.iotapi.devices;

/**
 * Implementation class of {@link SearchAlarmDevicesResponse}.
 */
class SearchAlarmDevicesResponseImplementation extends DeviceQueryResponseImplementation implements SearchAlarmDevicesResponse {
    public SearchAlarmDevicesResponseImplementation() {
    }
}
