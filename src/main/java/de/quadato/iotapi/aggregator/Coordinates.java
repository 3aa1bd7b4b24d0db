/*
 * Read-only longitude and latitude pair, deserialized by Jackson as CoordinatesImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(as = CoordinatesImplementation.class)
public interface Coordinates {
    double getLongitude();
    double getLatitude();
}
