/*
 * Result of the chart request. Jackson deserializes this interface by instantiating
 * GetThsChartDataResponseImplementation, which carries the ChartData fields.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetThsChartDataResponseImplementation.class)
public interface GetThsChartDataResponse extends ChartData, Response {
}
