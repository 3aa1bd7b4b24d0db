package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.Collection;

/**
 * A structured collection of device {@link de.quadato.iotapi.devices.Heartbeat}s.
 */
@JsonDeserialize(as = GetHeartbeatsResponseImplementation.class)
public interface GetHeartbeatsResponse extends Collection<Heartbeat>, Response {
}
