/*
 * Result of the config request. Jackson instantiates GetThsConfigResponseImplementation for this
 * interface, exposing THSConfig data as a Response.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetThsConfigResponseImplementation.class)
public interface GetThsConfigResponse extends THSConfig, Response {
}
