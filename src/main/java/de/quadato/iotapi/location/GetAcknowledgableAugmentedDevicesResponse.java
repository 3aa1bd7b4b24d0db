package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response listing the augmented devices that can be acknowledged.
 */
@JsonDeserialize(as = GetAcknowledgableAugmentedDevicesResponseImplementation.class)
public interface GetAcknowledgableAugmentedDevicesResponse extends de.quadato.iotapi.location.AugmentedDeviceQueryResponse, Response
{

}
