/*
 * Response view of one mioty measurand page; Jackson builds it as
 * GetMiotyMeasurandsResponseImplementation.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetMiotyMeasurandsResponseImplementation.class)
public interface GetMiotyMeasurandsResponse extends MiotyMeasurandsPage, Response {
}
