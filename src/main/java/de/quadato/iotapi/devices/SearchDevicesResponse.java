package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response interface of a device search.
 */
@JsonDeserialize(as = SearchDevicesResponseImplementation.class)
public interface SearchDevicesResponse extends DeviceQueryResponse, Response {
}
