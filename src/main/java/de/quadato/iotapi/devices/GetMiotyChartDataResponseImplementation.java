/*
 * Adds nothing of its own; it lets Jackson build inherited chart data as a
 * GetMiotyChartDataResponse.
 */
package de.quadato.iotapi.devices;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class GetMiotyChartDataResponseImplementation extends ChartDataImplementation implements GetMiotyChartDataResponse {
    public GetMiotyChartDataResponseImplementation() {}
}
