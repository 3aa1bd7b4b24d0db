/*
 * Concrete type that Jackson creates for SearchDevicesResponse; everything is inherited from
 * DeviceQueryResponseImplementation.
 */
package de.quadato.iotapi.devices;

/**
 * Implementation class of {@link SearchDevicesResponse}.
 */
class SearchDevicesResponseImplementation extends DeviceQueryResponseImplementation implements SearchDevicesResponse {
    public SearchDevicesResponseImplementation() {
    }
}
