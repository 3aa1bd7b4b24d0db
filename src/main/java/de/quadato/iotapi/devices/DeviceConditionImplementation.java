/*
 * Holds a device's condition readings, filled by Jackson, with each getter passing its field
 * through unchanged. Unknown JSON keys are ignored rather than failing deserialization, so extra
 * readings sent by the server are dropped quietly. Every reading is a nullable Float with no
 * default. A key that is absent or null gives null, which callers must keep apart from a real 0.0
 * reading.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

/**
 * Data model implementation of {@code DeviceCondition}
 */
@JsonClassDescription("DeviceConditionDto")
@JsonIgnoreProperties(ignoreUnknown = true)
@KeepConstructor
class DeviceConditionImplementation implements DeviceCondition {

    @JsonProperty("hca")
    private Float hca;
    @JsonProperty("humidity")
    private Float humidity;
    @JsonProperty("leakage")
    private Float leakage;
    @JsonProperty("power")
    private Float power;
    @JsonProperty("temperature")
    private Float temperature;
    @JsonProperty("volume")
    private Float volume;

    /**
     * Jackson calls this no-argument constructor and then sets the annotated fields directly.
     */
    public DeviceConditionImplementation() {
        // Default constructor for need for Jackson
    }

    @Override
    @Nullable
    public Float getHca() {
        return hca;
    }

    @Override
    @Nullable
    public Float getHumidity() {
        return humidity;
    }

    @Override
    @Nullable
    public Float getLeakage() {
        return leakage;
    }

    @Override
    @Nullable
    public Float getPower() {
        return power;
    }

    @Override
    @Nullable
    public Float getTemperature() {
        return temperature;
    }

    @Override
    @Nullable
    public Float getVolume() {
        return volume;
    }

}
