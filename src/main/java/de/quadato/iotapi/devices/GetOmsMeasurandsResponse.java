/*
 * Response view of one OMS measurand page; Jackson builds it as
 * GetOmsMeasurandsResponseImplementation.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetOmsMeasurandsResponseImplementation.class)
public interface GetOmsMeasurandsResponse extends OmsMeasurandsPage, Response {
}
