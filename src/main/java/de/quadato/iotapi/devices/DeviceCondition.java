package de.quadato.iotapi.devices;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * The condition readings of a device.
 */
@JsonClassDescription("DeviceConditionDto")
@JsonDeserialize(as = DeviceConditionImplementation.class)
public interface DeviceCondition {

    /**
     * @return the hca
     */
    @Nullable
    Float getHca();

    /**
     * Gets the humidity.
     *
     * @return the humidity
     */
    @Nullable
    Float getHumidity();

    /**
     * Gets the leakage.
     *
     * @return the leakage
     */
    @Nullable
    Float getLeakage();

    /**
     * @return the power
     */
    @Nullable
    Float getPower();

    /**
     * Gets the temperature.
     *
     * @return the temperature
     */
    @Nullable
    Float getTemperature();

    /**
     * Gets the volume of the device.
     *
     * @return the volume
     */
    @Nullable
    Float getVolume();

}
