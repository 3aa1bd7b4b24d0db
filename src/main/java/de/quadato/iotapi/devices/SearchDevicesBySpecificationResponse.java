package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

/**
 * Response interface of a device search by specification.
 */
@JsonDeserialize(as = SearchDevicesBySpecificationResponseImplementation.class)
public interface SearchDevicesBySpecificationResponse extends List<Device>, Response {
}
