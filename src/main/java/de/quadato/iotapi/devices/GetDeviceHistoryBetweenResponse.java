package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.Response;

/**
 * Defines the properties of an enumeration of the devices histories
 */
@JsonDeserialize(as = GetDeviceHistoryBetweenResponseImplementation.class)
@SuppressWarnings("TypeMayBeWeakened")
public interface GetDeviceHistoryBetweenResponse extends ReadOnlyCollection<HeartbeatEvent>, Response {
}
