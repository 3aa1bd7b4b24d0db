/*
 * Holds one chart line built by Jackson from JSON: a list of points, a description and a unit.
 * Every list-style read goes through getData(), which swaps a missing list for an empty one.
 * Counts, lookups and iteration therefore work even when the "points" key was absent. The
 * description and unit are also defaulted lazily, and each default is written back into its field.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Data model implementation of {@code ChartLine}
 */
@JsonClassDescription("OMSValueChartLine")
@KeepConstructor
class ChartLineImplementation implements ChartLine {

    /**
     * Left null by Jackson when "points" is absent; only getData() should read it.
     */
    @JsonProperty("points")
    private List<ChartPoint> data;
    @JsonProperty("description")
    private String description;
    @JsonProperty("unit")
    private Unit unit;
    private transient String unitSymbol;

    /**
     * Creates a new instances with no data in it. This is mainly useful for Jackson.
     */
    public ChartLineImplementation() {
        // Default constructor for need for Jackson
    }

    @NonNull
    private List<ChartPoint> getData() {
        // The first call on a null list stores a new empty list, so later calls and the returned
        // iterator all share that one list object.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    @NonNull
    public String getDescription() {
        // A missing description becomes "" and is stored, so the @NonNull contract holds.
        if (description == null) {
            description = "";
        }
        return description;
    }

    @Override
    public int getSize() {
        return getData().size();
    }

    @Override
    @NonNull
    public Unit getUnit() {
        // A missing or null unit falls back to Unit.Unknown, kept for later calls.
        if (unit == null) {
            unit = Unit.Unknown;
        }
        return unit;
    }

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }

    @Override
    @NonNull
    public Iterator<ChartPoint> iterator() {
        return getData().iterator();
    }

    @Override
    public boolean contains(ChartPoint item) {
        return getData().contains(item);
    }

    @Override
    public ChartPoint get(int i) {
        // This uses List.get, so any index outside 0 to getSize()-1 throws
        // IndexOutOfBoundsException; on an empty line every index does.
        return getData().get(i);
    }

    @Override
    public <U extends ChartPoint> int indexOf(U item) {
        // Returns -1 when absent; ChartPointImplementation does not override equals, so for such
        // points only the same instance matches.
        return getData().indexOf(item);
    }

    @Override
    @NonNull
    public ChartPoint[] toArray(ChartPoint[] t) {
        // Follows List.toArray(T[]): a large enough t is filled and returned, otherwise a new
        // array of the same type is made.
        return getData().toArray(t);
    }

    @Override
    @NonNull
    public Object[] toArray() {
        return getData().toArray();
    }

}
