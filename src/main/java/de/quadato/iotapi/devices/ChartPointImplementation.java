package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Date;

/**
 * Data model implementation of {@code ChartPoint}
 */
@JsonClassDescription("OMSValueChartPoint")
@KeepConstructor
class ChartPointImplementation implements ChartPoint {

    /**
     * Maps the short JSON key "t". The date stays null if the key is absent.
     */
    @JsonProperty("t")
    private Date date;
    /**
     * The value is kept as the raw JSON string "y" and is not parsed into a number.
     */
    @JsonProperty("y")
    private String value;

    /**
     * Creates a new instances with nulled properties. This is mainly useful for Jackson.
     */
    public ChartPointImplementation() {
        // Default constructor for need for Jackson
    }

    @Override
    @NonNull
    public Date getDate() {
        // May return null despite @NonNull when the JSON had no "t" key. No default is substituted
        // here.
        return date;
    }

    @Override
    @NonNull
    public String getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the epoch milliseconds, for example "[1700000000000, 12.5]". Throws
        // NullPointerException when date is null.
        return "[" + this.date.getTime() + ", " + this.value + "]";
    }

}
