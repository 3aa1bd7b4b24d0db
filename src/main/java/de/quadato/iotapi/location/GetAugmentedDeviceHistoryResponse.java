package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response holding the history of an augmented device.
 */
@JsonDeserialize(as = GetAugmentedDeviceHistoryResponseImplementation.class)
public interface GetAugmentedDeviceHistoryResponse extends de.quadato.iotapi.location.AugmentedDeviceHistory, Response
{

}
