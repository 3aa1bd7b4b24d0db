/*
 * Holds a device statistics DTO that Jackson fills from JSON through the @JsonProperty names on
 * its private fields. The getters return those fields unchanged, and nothing in the class writes
 * them afterwards. Equality and hashing use only the active, decommissioned, faulty, warning and
 * gateway counts, so two instances with different totals or empty flags still compare equal.
 * toString prints the counts unless the empty flag is set.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Objects;

import unnamed.DeviceStatisticsUtil;

/**
 * This POJO holds the device statistics: active, decommissioned, faulty,
 * warning and gateway counts out of a total device count.
 */
@JsonClassDescription("DeviceStatisticsDto")
@KeepConstructor
public class DeviceStatisticsImplementation implements DeviceStatistics
{
    private static final long serialVersionUID = -1200643203615654L;

    /**
     * Starts as true, so an object read from JSON that has no "empty" key reports isEmpty(), and
     * toString prints only "(empty)" whatever the counts hold.
     */
    @JsonProperty(value = "empty")
    private boolean empty = true;

    /**
     * Filled from the JSON key "devices". It appears in toString after "of" but takes no part in
     * equals or hashCode.
     */
    @JsonProperty(value = "devices")
    private int totalCount;

    @JsonProperty(value = "faulty")
    private int faulty;

    @JsonProperty(value = "warning")
    private int warning;

    @JsonProperty(value = "active")
    private int active;

    @JsonProperty(value = "decommissioned")
    private int decommissioned;

    @JsonProperty(value = "gateways")
    private int gateways;

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Hashes the same five counts that equals(Object) compares, so two
        // DeviceStatisticsImplementation objects that are equal under that method get the same
        // hash.
        return Objects.hash(getActive(), getDecommissioned(), getFaulty(), getWarning(), getGateways());
    }

    // Two-argument comparison, delegated to the shared helper
    @Override
    public final boolean equals(DeviceStatistics statistics, DeviceStatistics other)
    {
        // Passes this instance and both arguments to DeviceStatisticsUtil and returns that
        // helper's answer.
        return DeviceStatisticsUtil.statisticsEqualIgnoringFirst(this, statistics, other);
    }

    // Two-argument comparison, delegated to the shared helper
    @Override
    public final boolean equals(Object obj, Object object)
    {
        // Uses the same pattern for plain objects: this instance and both arguments go to
        // DeviceStatisticsUtil.areEqual.
        return DeviceStatisticsUtil.areEqual(this, obj, object);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // Accepts any DeviceStatistics implementation, not only this class, and reads the other
        // object's values through the interface getters.
        if (!(obj instanceof DeviceStatistics))
            return false;
        DeviceStatistics other = (DeviceStatistics)obj;
        // True only when all five counts match. For example, A:3, D:1, F:0, W:2, G:1 against the
        // same counts with a different total still gives true.
        return !(this.getActive() != other.getActive() || this.getDecommissioned() != other.getDecommissioned() || this.getFaulty() != other.getFaulty() || this.getWarning() != other.getWarning() || this.getGateways() != other.getGateways());
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    @NonNull
    public String toString()
    {
        StringBuilder retVal = new StringBuilder();
        retVal.append(this.getClass().getSimpleName()).append(" (");
        if (this.empty) {
            retVal.append("empty)");
        }
        else {
            // With active 3, decommissioned 1, warning 2, faulty 0, gateways 1 and total 7, this
            // class prints "DeviceStatisticsImplementation (A:3, D:1, W:2, F:0, G:1 of 7)". The
            // order is A, D, W, F, G.
            retVal.append("A:").append(this.active).append(", D:").append(this.decommissioned).append(", W:").append(this.warning).append(", F:").append(this.faulty).append(", G:").append(this.gateways).append(" of ").append(this.totalCount).append(")");
        }
        return retVal.toString();
    }

    /* (non-Javadoc)
     * @see de.quadato.iotapi.location.DeviceStatistics#getTotalCount()
     */
    @Override
    public int getTotalCount()
    {
        return this.totalCount;
    }

    /* (non-Javadoc)
     * @see de.quadato.iotapi.location.DeviceStatistics#getFaulty()
     */
    @Override
    public int getFaulty()
    {
        return this.faulty;
    }

    /* (non-Javadoc)
     * @see de.quadato.iotapi.location.DeviceStatistics#getWarning()
     */
    @Override
    public int getWarning()
    {
        return this.warning;
    }

    /* (non-Javadoc)
     * @see de.quadato.iotapi.location.DeviceStatistics#getActive()
     */
    @Override
    public int getActive()
    {
        return this.active;
    }

    /* (non-Javadoc)
     * @see de.quadato.iotapi.location.DeviceStatistics#getDecommissioned()
     */
    @Override
    public int getDecommissioned()
    {
        return this.decommissioned;
    }

    /* (non-Javadoc)
     * @see de.quadato.iotapi.location.DeviceStatistics#getGateways()
     */
    @Override
    public int getGateways()
    {
        return this.gateways;
    }

    /* (non-Javadoc)
     * @see de.quadato.iotapi.location.DeviceStatistics#isEmpty()
     */
    @Override
    public boolean isEmpty()
    {
        return this.empty;
    }
}
