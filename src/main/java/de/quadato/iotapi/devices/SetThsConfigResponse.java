package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response interface of a THS config update.
 */
@JsonDeserialize(as = SetThsConfigResponseImplementation.class)
public interface SetThsConfigResponse extends THSConfig, Response {
}
