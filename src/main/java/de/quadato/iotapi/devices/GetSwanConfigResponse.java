/*
 * Response view of a SWAN mapping configuration; Jackson builds it as
 * GetSwanConfigResponseImplementation.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetSwanConfigResponseImplementation.class)
public interface GetSwanConfigResponse extends SwanConfig, Response {
}
