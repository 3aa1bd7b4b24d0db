package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

/**
 * Factory for creating DeviceCondition implementation instances
 */
public final class DeviceConditionFactory {

    /**
     * Creates a new DeviceCondition object
     *
     * @return new DeviceCondition instance
     */
    @NonNull
    public static DeviceCondition create() {
        // Each call returns a new instance.
        return new DeviceConditionImplementation();
    }
}
