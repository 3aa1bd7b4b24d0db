/*
 * Jackson target for Coordinates: the empty constructor lets Jackson instantiate it and then set
 * longitude and latitude; keys missing from the JSON leave them at 0.0.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
final class CoordinatesImplementation implements Coordinates {
    @JsonProperty("longitude")
    private double longitude;
    @JsonProperty("latitude")
    private double latitude;

    public CoordinatesImplementation() {
    }

    @Override
    public final double getLongitude() {
        return longitude;
    }

    @Override
    public final double getLatitude() {
        return latitude;
    }
}
