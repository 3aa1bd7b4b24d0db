/*
 * All fields and behaviour come from AugmentedDeviceQueryResponseImplementation; this class only
 * binds the alarm search response type.
 */
package de.quadato.iotapi.location;

class SearchAlarmAugmentedDevicesResponseImplementation extends AugmentedDeviceQueryResponseImplementation
        implements SearchAlarmAugmentedDevicesResponse {
    public SearchAlarmAugmentedDevicesResponseImplementation() {}
}
