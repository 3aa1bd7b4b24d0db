package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.Response;

/**
 * A collection of {@link de.quadato.iotapi.devices.DeviceTree}s.
 */
@JsonDeserialize(as = GetDeviceTreeResponseImplementation.class)
public interface GetDeviceTreeResponse extends ReadOnlyCollection<DeviceTree>, Response {
}
