/*
 * Adds nothing of its own; it lets Jackson build inherited chart data as a
 * GetOmsChartDataResponse.
 */
package de.quadato.iotapi.devices;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class GetOmsChartDataResponseImplementation extends ChartDataImplementation implements GetOmsChartDataResponse {
    public GetOmsChartDataResponseImplementation() {}
}
