/*
 * Concrete chart response for Jackson. All of its state comes from ChartDataImplementation, and it
 * adds only a no-argument constructor.
 */
package de.quadato.iotapi.devices;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class GetThsChartDataResponseImplementation extends ChartDataImplementation implements GetThsChartDataResponse {

    public GetThsChartDataResponseImplementation() {
    }
}
