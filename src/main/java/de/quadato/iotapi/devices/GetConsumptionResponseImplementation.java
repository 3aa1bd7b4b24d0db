package de.quadato.iotapi.devices;

import de.quadato.common.network.controller.KeepConstructor;

/**
 * Defines the properties of devices consumption information
 */
@KeepConstructor
@SuppressWarnings("RedundantSuppression")
class GetConsumptionResponseImplementation extends ConsumptionImplementation implements GetConsumptionResponse {
    /**
     * Initializes a new instance of a GetConsumptionResponseImplementation class (the default constructor)
     */
    public GetConsumptionResponseImplementation() {

    }
}
