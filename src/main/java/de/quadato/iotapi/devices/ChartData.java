/*
 * Chart response holding aggregation summaries and the lines to plot; Jackson builds it as
 * ChartDataImplementation, whose getters return empty collections rather than null.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonDeserialize(as = ChartDataImplementation.class)
@JsonClassDescription("OMSValueChartResponse")
public interface ChartData {

    @NonNull
    ReadOnlyCollection<Aggregation> getAggregations();

    @NonNull
    ReadOnlyCollection<ChartLine> getChartLines();
}
