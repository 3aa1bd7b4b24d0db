package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Defines the properties of devices consumption information
 */
@JsonDeserialize(as= GetConsumptionResponseImplementation.class)
@SuppressWarnings("TypeMayBeWeakened")
public interface GetConsumptionResponse extends Consumption, Response {
}
