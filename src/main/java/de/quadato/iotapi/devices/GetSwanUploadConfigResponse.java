/*
 * Response view of a SWAN upload configuration; Jackson builds it as
 * GetSwanUploadConfigResponseImplementation.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetSwanUploadConfigResponseImplementation.class)
public interface GetSwanUploadConfigResponse extends SwanUploadConfig, Response {
}
