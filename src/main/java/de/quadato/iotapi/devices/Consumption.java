package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;

/**
 * The Interface Consumption where implementation will be used for consumption data type.
 *
 */
@JsonClassDescription("ConsumptionDto")
@JsonDeserialize(as = ConsumptionImplementation.class)
public interface Consumption {

    /**
     * Gets the cold water.
     *
     * @return the cold water
     */
    @Nullable
    Float getColdWater();

    /**
     * Gets the end date.
     *
     * @return the end date
     */
    @NonNull
    Date getEndDate();

    /**
     * Gets the HCA.
     *
     * @return the HCA
     */
    @Nullable
    Float getHca();

    /**
     * Gets the heating.
     *
     * @return the heating
     */
    @Nullable
    Float getHeatingPower();

    /**
     * Gets the date of last update.
     *
     * @return the date of last update
     */
    @Nullable
    Date getLastUpdateDate();

    /**
     * Gets the UUID of the node for which this consumption data was created.
     *
     * @return the node UUID
     */
    @NonNull
    public String getNodeUuid();

    /**
     * Gets the power.
     *
     * @return the power
     */
    @Nullable
    Float getPower();

    /**
     * Gets the power from feed source..
     *
     * @return the power feed
     */
    @Nullable
    public Float getPowerFeed();

    /**
     * Gets the start date.
     *
     * @return the start date
     */
    @NonNull
    Date getStartDate();

    /**
     * Gets the warm water.
     *
     * @return the warm water
     */
    @Nullable
    Float getWarmWater();
}
