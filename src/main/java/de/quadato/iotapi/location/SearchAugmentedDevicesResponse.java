/*
 * Response of the filtered device search, shaped by AugmentedDeviceQueryResponse; Jackson builds
 * it as SearchAugmentedDevicesResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = SearchAugmentedDevicesResponseImplementation.class)
public interface SearchAugmentedDevicesResponse extends AugmentedDeviceQueryResponse, Response {
}
