package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response interface of an alarm device search.
 */
@JsonDeserialize(as = SearchAlarmDevicesResponseImplementation.class)
public interface SearchAlarmDevicesResponse extends DeviceQueryResponse, Response {
}
