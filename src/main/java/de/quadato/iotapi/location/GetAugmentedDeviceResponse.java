package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response holding a single augmented device.
 */
@JsonDeserialize(as = GetAugmentedDeviceResponseImplementation.class)
public interface GetAugmentedDeviceResponse extends de.quadato.iotapi.location.AugmentedDevice, Response
{

}
