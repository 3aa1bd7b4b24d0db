/*
 * Receives consumption data for one node from JSON through Jackson. The three dates are read with
 * a day-only pattern, so any time of day is not kept, and the "hasPowerDevice" key is skipped. The
 * meter readings stay nullable, so a missing value is null rather than 0. Start date, end date and
 * node UUID get defaults on first read, which are then stored.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Date;

@JsonClassDescription("ConsumptionDto")
@JsonIgnoreProperties("hasPowerDevice")
@KeepConstructor
class ConsumptionImplementation implements Consumption {

    @JsonProperty("coldWater")
    private Float coldWater;
    @JsonProperty("hca")
    private Float hca;
    @JsonProperty("heatingPower")
    private Float heatingPower;
    /**
     * Left null when absent; unlike the start and end dates, its getter supplies no default.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @JsonProperty("lastUpdateDate")
    private Date lastUpdateDate;
    @JsonProperty("nodeUuid")
    private String nodeUuid;
    @JsonProperty("power")
    private Float power;
    /**
     * The JSON key "powerFeedIn" maps to the field powerFeed.
     */
    @JsonProperty("powerFeedIn")
    private Float powerFeed;
    @JsonFormat(pattern = "yyyy-MM-dd")
    @JsonProperty("startDate")
    private Date startDate;
    @JsonProperty("warmWater")
    private Float warmWater;
    @JsonFormat(pattern = "yyyy-MM-dd")
    @JsonProperty("endDate")
    private Date endDate;

    public ConsumptionImplementation() {
        // Default constructor for need for Jackson
    }

    @Override
    @Nullable
    public Float getColdWater() {
        return coldWater;
    }

    @NonNull
    @Override
    public Date getEndDate() {
        // A missing end date becomes the time of the first call and is kept, so repeated calls
        // return the same Date instead of a moving clock.
        if (endDate == null) {
            endDate = new Date();
        }
        return endDate;
    }

    @Override
    @Nullable
    public Float getHca() {
        return hca;
    }

    @Override
    @Nullable
    public Float getHeatingPower() {
        return heatingPower;
    }

    @Override
    @Nullable
    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    @NonNull
    @Override
    public String getNodeUuid() {
        // A missing node UUID becomes "" and is stored to satisfy @NonNull.
        if (nodeUuid == null) {
            nodeUuid = "";
        }

        return nodeUuid;
    }

    @Override
    @Nullable
    public Float getPower() {
        return power;
    }

    @Override
    @Nullable
    public Float getPowerFeed() {
        return powerFeed;
    }

    @NonNull
    @Override
    public Date getStartDate() {
        // Same lazy rule as getEndDate: a missing start date is fixed at the time of the first
        // call. If both dates are absent, the two calls may give slightly different instants.
        if (startDate == null) {
            startDate = new Date();
        }
        return startDate;
    }

    @Override
    @Nullable
    public Float getWarmWater() {
        return warmWater;
    }
}
