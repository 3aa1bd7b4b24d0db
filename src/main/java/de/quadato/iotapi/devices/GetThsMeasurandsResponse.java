/*
 * Result of the event-log request. Jackson instantiates GetThsMeasurandsResponseImplementation for
 * this interface, a ThsMeasurandsPage that is also a Response.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetThsMeasurandsResponseImplementation.class)
public interface GetThsMeasurandsResponse extends ThsMeasurandsPage, Response {
}
