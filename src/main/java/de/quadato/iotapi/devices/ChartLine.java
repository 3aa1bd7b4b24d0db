/*
 * One chart series that is itself a read-only collection of ChartPoint values, plus a description
 * and a Unit. Jackson builds it as ChartLineImplementation. The interface re-declares collection
 * methods to add annotations: getSize is at least 0, get takes a non-negative index, and indexOf
 * may return -1.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonDeserialize(as = ChartLineImplementation.class)
@JsonClassDescription("OMSValueChartLine")
public interface ChartLine extends ReadOnlyCollection<ChartPoint> {

    @Override
    boolean contains(ChartPoint item);

    @Override
    ChartPoint get(@IntRange(from = 0L) int index);

    @NonNull
    String getDescription();

    @Override
    @IntRange(from = 0L)
    int getSize();

    @NonNull
    Unit getUnit();

    @Override
    @IntRange(from = -1L)
    <U extends ChartPoint> int indexOf(U item);

    @Override
    boolean isEmpty();

    @Override
    @NonNull
    Object[] toArray();

    @Override
    @NonNull
    ChartPoint[] toArray(ChartPoint[] array);
}
