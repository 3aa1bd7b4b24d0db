package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response interface of a SWAN config update.
 */
@JsonDeserialize(as = SetSwanConfigResponseImplementation.class)
public interface SetSwanConfigResponse extends Response {
}
