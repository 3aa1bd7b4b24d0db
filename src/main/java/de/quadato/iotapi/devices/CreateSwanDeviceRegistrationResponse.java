package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * The response given after a call to {@link CreateSwanDeviceRegistrationRequest}.
 */
@JsonDeserialize(as = CreateSwanDeviceRegistrationResponseImplementation.class)
public interface CreateSwanDeviceRegistrationResponse extends HeartbeatEvent, Response {
    // Empty interface has no further methods. The response of this request are the same properties provided in HeartbeatEvent.
}
