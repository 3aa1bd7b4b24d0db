package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * An empty client data model, returned from {@link DeleteDeviceRequest}.
 */
@JsonDeserialize(as = DeleteDeviceResponseImplementation.class)
public interface DeleteDeviceResponse extends Response {
    // Empty interface has no further methods.
}
