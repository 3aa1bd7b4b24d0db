package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;

/**
 * A holder for data points with additional information about time
 *
 */
@JsonClassDescription("OMSValueChartPoint")
@JsonDeserialize(as = ChartPointImplementation.class)
public interface ChartPoint {

    /**
     * The time at which the data point was recorded.
     *
     * @return the recorded time
     */
    @NonNull
    Date getDate();

    /**
     * The value of the data point.
     *
     * @return the value
     */
    @NonNull
    String getValue();
}
