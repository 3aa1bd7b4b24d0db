/*
 * Concrete measurands page for Jackson. Its state comes from ThsMeasurandsPageImplementation, and
 * only a no-argument constructor is added.
 */
package de.quadato.iotapi.devices;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class GetThsMeasurandsResponseImplementation extends ThsMeasurandsPageImplementation implements GetThsMeasurandsResponse {

    public GetThsMeasurandsResponseImplementation() {
    }
}
