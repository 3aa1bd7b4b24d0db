package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

@JsonClassDescription("THSConfigDto")
@KeepConstructor
class THSConfigImplementation implements THSConfig {


    /**
     * seq is serialized but has no accessor. Both copy constructors set it to 1.
     */
    @JsonProperty("seq")
    private int seq;

    /**
     * Serialized only, with no accessor. It stays null unless the JSON supplies it.
     */
    @JsonProperty("tba")
    private Boolean tba;


    /**
     * Allows to enable detection of mold events and their transmissoin to the backend.
     */
    @JsonProperty("moldDetection")
    private boolean moldDetection;


    /// The lower temperature event threshold. If this threshold is reached, the Temperature event is triggered.
    /// Supported value range: -10°C .. 50°C
    @JsonProperty("eventLow")
    private Integer eventLow;

    /// The upper temperature event threshold. If this threshold is reached, the Temperature event is triggered.
    /// Supported value range: -10°C .. 50°C
    @JsonProperty("eventHigh")
    private Integer eventHigh;

    /// The upper threshold. If the absolute difference to the last value is higher than this value,
    /// an event is transmitted to the backend.
    /// Valid values are from 1 .. 10.
    @JsonProperty("thresholdHigh")
    private Integer deltaHigh;

    /// The lower threshold. If the absolute difference to the last value is lower than this value,
    /// an event is transmitted to the backend.
    /// Valid values are from 1 .. 10.
    @JsonProperty("thresholdLow")
    private Integer deltaLow;

    /// The device ID, a cross reference to the device
    @JsonProperty("deviceId")
    private String deviceId;


    /// The interval the T/H/S sensors shall update its values in seconds.
    /// Supported range: 60..65535 s
    @JsonProperty("keepAlive")
    private int updateInterval;


    /// The interval the T + H derivatives are checked in seconds.
    /// Supported range: 60..65535 s
    @JsonProperty("detectionInterval")
    private int detectionInterval;


    /**
     * Gets the lower temperature event threshold. If this threshold is reached, the Temperature event is triggered.
     * <p>
     * Supported value range: -10°C .. 50°C
     *
     * @return -10°C .. 50°C
     */
    @Nullable
    @Override
    public Integer getEventLow() {
        return eventLow;
    }

    /**
     * Gets the lower threshold
     * <p>
     * Valid values are from 1 .. 10.
     *
     * @return 1 .. 10
     */
    @Nullable
    @Override
    public Integer getDeltaLow() {
        return deltaLow;
    }

    /**
     * Gets the upper threshold
     * <p>
     * Valid values are from 1 .. 10.
     *
     * @return 1 .. 10
     */
    @Nullable
    @Override
    public Integer getDeltaHigh() {
        return deltaHigh;
    }

    /**
     * Gets the upper temperature event threshold
     * <p>
     * Supported value range: -10°C .. 50°C
     *
     * @return -10°C .. 50°C
     */
    @Nullable
    @Override
    public Integer getEventHigh() {
        return eventHigh;
    }

    /**
     * Gets the device Id
     *
     * @return the device id, empty if not set
     */
    @NonNull
    @Override
    public String getDeviceId() {
        // Null turns into "" and is stored back to keep the @NonNull contract.
        if (deviceId == null) deviceId = "";
        return deviceId;
    }

    /**
     * Gets the update interval
     *
     * @return every 60 .. 65535 seconds
     */
    @Override
    public int getUpdateInterval() {
        return updateInterval;
    }

    /**
     * Gets the detection interval
     *
     * @return every 60 .. 65535 seconds
     */
    @Override
    public int getDetectionInterval() {
        return detectionInterval;
    }

    /**
     * Sets the lower temperature event threshold. If this threshold is reached, the Temperature event is triggered.
     * <p>
     * Supported value range: -10°C .. 50°C
     *
     * @param value -10°C .. 50°C
     */
    @Override
    public void setEventLow(@Nullable Integer value) {
        if (value != null) {
            // Clamps instead of rejecting, so -20 becomes -10 and 80 becomes 50. Null passes
            // through unchanged.
            if (value < -10) value = -10;
            if (value > 50) value = 50;
        }
        eventLow = value;
    }

    /**
     * Sets the lower threshold
     * <p>
     * Valid values are from 1 .. 10.
     *
     * @param value 1 .. 10
     */
    @Override
    public void setDeltaLow(@Nullable Integer value) {
        if (value != null) {
            // Clamps into 1..10, so 0 becomes 1 and 15 becomes 10.
            if (value < 1) value = 1;
            if (value > 10) value = 10;
        }
        deltaLow = value;
    }

    /**
     * Sets the upper threshold
     * <p>
     * Valid values are from 1 .. 10.
     *
     * @param value 1 .. 10
     */
    @Override
    public void setDeltaHigh(@Nullable Integer value) {
        if (value != null) {
            // Same clamping as setDeltaLow, to 1..10.
            if (value < 1) value = 1;
            if (value > 10) value = 10;
        }
        deltaHigh = value;
    }

    /**
     * Sets the upper temperature event threshold
     * <p>
     * Supported value range: -10°C .. 50°C
     *
     * @param value -10°C .. 50°C
     */
    @Override
    public void setEventHigh(@Nullable Integer value) {

        if (value != null) {
            // Same clamping as setEventLow, to -10..50.
            if (value < -10) value = -10;
            if (value > 50) value = 50;
        }
        eventHigh = value;
    }


    /**
     * Gets a value indicating if mold detection is active
     *
     * @return true for active, false for inactive
     */
    @Override
    public boolean getMoldDetection() {
        return moldDetection;
    }

    /**
     * Sets the detection interval
     * Supported values: 60 .. 65535 seconds
     *
     * @param value every 60 .. 65535 seconds
     */
    @Override
    public void setDetectionInterval(int value) {
        // Clamps into 60..65535, so 30 becomes 60 and 70000 becomes 65535. 65535 is the largest
        // unsigned 16-bit value.
        if (value < 60) value = 60;
        detectionInterval = value > 65535 ? 65535 : value;
    }


    /**
     * Sets the update interval
     * Supported values: 60 .. 65535 seconds
     *
     * @param value every 60 .. 65535 seconds
     */
    @Override
    public void setUpdateInterval(int value) {
        // Same clamping as setDetectionInterval.
        if (value < 60) value = 60;
        updateInterval = value > 65535 ? 65535 : value;
    }

    /**
     * Sets a value indicating if mold detection is active
     *
     * @param value true for active, false for inactive
     */
    @Override
    public void setMoldDetection(boolean value) {
        moldDetection = value;
    }


    public THSConfigImplementation() {
        //Do not use this constructor, this is for JSON serialization only
    }

    /**
     * Copies the values from other without clamping. A null deviceId on other comes through as ""
     * from its getter.
     */
    private THSConfigImplementation(THSConfig other) {
        seq = 1;
        deviceId = other.getDeviceId();
        updateInterval = other.getUpdateInterval();
        detectionInterval = other.getDetectionInterval();
        eventHigh = other.getEventHigh();
        eventLow = other.getEventLow();
        deltaHigh = other.getDeltaHigh();
        deltaLow = other.getDeltaLow();
        moldDetection = other.getMoldDetection();
    }

    /**
     * Takes every value from other except deviceId, which is replaced by the given one, null
     * included.
     */
    public THSConfigImplementation(
            String deviceId,
            THSConfig other) {
        seq = 1;
        this.deviceId = deviceId;
        updateInterval = other.getUpdateInterval();
        detectionInterval = other.getDetectionInterval();
        eventHigh = other.getEventHigh();
        eventLow = other.getEventLow();
        deltaHigh = other.getDeltaHigh();
        deltaLow = other.getDeltaLow();
        moldDetection = other.getMoldDetection();
    }

    /**
     * Special factory method: Create an instance of THSConfigImplementation with the same property values as other
     *
     * @param other other instance
     * @return instance of THSConfigImplementation or null
     */
    @Nullable
    public static THSConfigImplementation Clone(THSConfig other) {
        // Null in gives null out, instead of an exception.
        return other == null ? null : new THSConfigImplementation(other);
    }
}
