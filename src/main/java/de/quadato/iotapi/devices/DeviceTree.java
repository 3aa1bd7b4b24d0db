/*
 * Describes a device together with its child devices; Jackson builds it as
 * DeviceTreeImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonDeserialize(as = DeviceTreeImplementation.class)
public interface DeviceTree
        extends Device {

    @NonNull
    ReadOnlyCollection<Device> getChildren();

}
