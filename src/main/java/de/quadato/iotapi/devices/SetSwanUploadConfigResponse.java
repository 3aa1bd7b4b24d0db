package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response interface of a SWAN upload config update.
 */
@JsonDeserialize(as = SetSwanUploadConfigResponseImplementation.class)
public interface SetSwanUploadConfigResponse extends SwanUploadConfig, Response {
}
