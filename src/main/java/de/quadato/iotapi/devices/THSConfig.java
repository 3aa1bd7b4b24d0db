package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * Jackson builds THSConfigImplementation whenever this interface is the target type.
 */
@JsonDeserialize(as = THSConfigImplementation.class)
@JsonClassDescription("THSConfigDto")
public interface THSConfig {

    /**
     * Allows to enable detection of mold events and their transmissoin to the backend.
     *
     * @return Mold detection enabled/disable
     */

    boolean getMoldDetection();

    /**
     * The implementation clamps the event and delta setters to their ranges, and the interval
     * setters to 60..65535.
     */
    void setMoldDetection(boolean value);

    /**
     * The lower temperature event threshold. If this threshold is reached, the Temperature event is triggered.
     * Supported value range: -10°C .. 50°C
     *
     * @return -10°C .. 50°C
     */
    @Nullable
    Integer getEventLow();

    /**
     * Null leaves the threshold unset, and it is stored without clamping.
     */
    void setEventLow(@Nullable Integer value);

    /**
     * The lower threshold. If the absolute difference to the last value is lower than this value,
     * an event is transmitted to the backend.
     * Valid values are from 1 .. 10.
     *
     * @return 1 .. 10
     */
    @Nullable
    Integer getDeltaLow();

    void setDeltaLow(@Nullable Integer value);

    /**
     * The upper threshold. If the absolute difference to the last value is higher than this value,
     * an event is transmitted to the backend.
     * Valid values are from 1 .. 10.
     *
     * @return 1 .. 10
     */
    @Nullable
    Integer getDeltaHigh();

    void setDeltaHigh(@Nullable Integer value);

    /**
     * The upper temperature event threshold. If this threshold is reached, the Temperature event is triggered.
     * Supported value range: -10°C .. 50°C
     *
     * @return -10°C .. 50°C
     */
    @Nullable
    Integer getEventHigh();

    void setEventHigh(@Nullable Integer value);

    /**
     * Gets the device ID, a cross reference to the device
     *
     * @return the device id
     */
    @NonNull
    String getDeviceId();


    /**
     * Gets the update interval
     *
     * @return every 60 .. 65535 seconds
     */

    int getUpdateInterval();

    /**
     * Values outside the range are clamped, not rejected.
     */
    void setUpdateInterval(int value);


    /**
     * Gets the detection interval
     *
     * @return every 60 .. 65535 seconds
     */
    int getDetectionInterval();

    void setDetectionInterval(int value);

}
