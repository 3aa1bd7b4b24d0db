/*
 * Response of the alarm device search; its shape comes from AugmentedDeviceQueryResponse, and
 * Jackson builds it as SearchAlarmAugmentedDevicesResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = SearchAlarmAugmentedDevicesResponseImplementation.class)
public interface SearchAlarmAugmentedDevicesResponse extends AugmentedDeviceQueryResponse, Response {
}
