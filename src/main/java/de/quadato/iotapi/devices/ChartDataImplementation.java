/*
 * Jackson target for a chart response: the aggregations and chartList JSON arrays fill two lists.
 * Each getter exposes its list through a read-only wrapper, which is created on first access and
 * cached for later calls. A list missing from the JSON is replaced by a new empty ArrayList before
 * wrapping.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.List;

@JsonClassDescription("OMSValueChartResponse")
@KeepConstructor
class ChartDataImplementation implements ChartData {
    @JsonProperty("aggregations")
    private List<Aggregation> aggregations;

    /**
     * The JSON key is chartList, not chartLines.
     */
    @JsonProperty("chartList")
    private List<ChartLine> chartLines;

    /**
     * Has no JsonProperty, so Jackson leaves it null; getAggregations fills it.
     */
    private transient ReadOnlyCollection<Aggregation> aggregationsCollection;

    private transient ReadOnlyCollection<ChartLine> chartLinesCollection;

    /**
     * Creates a new instance of the {@link ChartDataImplementation} class.
     */
    public ChartDataImplementation() {
    }

    /**
     * @return A non-null {@link ReadOnlyCollection} of {@link Aggregation} objects.
     */
    @NonNull
    @Override
    public ReadOnlyCollection<Aggregation> getAggregations() {
        // Built once, so later calls return the same wrapper instance.
        if (this.aggregationsCollection == null) {
            if (this.aggregations == null) {
                this.aggregations = new ArrayList<>();
            }
            this.aggregationsCollection = ReadOnlyCollections.asReadOnlyCollection(this.aggregations);
        }

        return this.aggregationsCollection;
    }

    /**
     * @return A non-null {@link ReadOnlyCollection} of {@link ChartLine} objects.
     */
    @NonNull
    @Override
    public ReadOnlyCollection<ChartLine> getChartLines() {
        // Same lazy pattern as getAggregations: the list is defaulted, wrapped once, and cached.
        if (this.chartLinesCollection == null) {
            if (this.chartLines == null) {
                this.chartLines = new ArrayList<>();
            }
            this.chartLinesCollection = ReadOnlyCollections.asReadOnlyCollection(this.chartLines);
        }

        return this.chartLinesCollection;
    }
}
