package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Encapsulates mioty chart data.
 */
@JsonDeserialize(as = GetMiotyChartDataResponseImplementation.class)
public interface GetMiotyChartDataResponse extends ChartData, Response {
}
