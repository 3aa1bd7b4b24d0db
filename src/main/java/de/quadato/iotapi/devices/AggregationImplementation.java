/*
 * Jackson target for one chart aggregation. The three JSON fields are set directly. Each getter
 * replaces a missing field with an empty string and stores it, so repeated calls return the same
 * non-null string.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

@JsonClassDescription("OMSValueChartAggregation")
@KeepConstructor
class AggregationImplementation implements Aggregation {
    @JsonProperty("description")
    private String description;

    @JsonProperty("unit")
    private String unit;

    /**
     * Kept as the raw JSON string; no numeric parsing happens here.
     */
    @JsonProperty("value")
    private String value;

    public AggregationImplementation() {
    }

    @NonNull
    @Override
    public String getDescription() {
        if (null == this.description) {
            this.description = ""; //$NON-NLS-1$
        }
        return this.description;
    }

    @NonNull
    @Override
    public String getUnit() {
        if (null == this.unit) {
            this.unit = ""; //$NON-NLS-1$
        }
        return this.unit;
    }

    @NonNull
    @Override
    public String getValue() {
        if (null == this.value) {
            this.value = ""; //$NON-NLS-1$
        }
        return this.value;
    }
}
