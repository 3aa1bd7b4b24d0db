/*
 * Read-only view of one chart aggregation whose description, unit and value are all strings;
 * Jackson builds it as AggregationImplementation, and none of the getters returns null.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(as = AggregationImplementation.class)
@JsonClassDescription("OMSValueChartAggregation")
public interface Aggregation {

    @NonNull
    String getDescription();

    @NonNull
    String getUnit();

    @NonNull
    String getValue();
}
