package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Encapsulates OMS chart data.
 */
@JsonDeserialize(as = GetOmsChartDataResponseImplementation.class)
public interface GetOmsChartDataResponse extends ChartData, Response {
}
