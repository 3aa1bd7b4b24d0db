/*
 * Inherits everything from AugmentedDeviceQueryResponseImplementation; it only binds the filtered
 * search response type.
 */
package de.quadato.iotapi.location;

class SearchAugmentedDevicesResponseImplementation extends AugmentedDeviceQueryResponseImplementation
        implements SearchAugmentedDevicesResponse {
    public SearchAugmentedDevicesResponseImplementation() {}
}
