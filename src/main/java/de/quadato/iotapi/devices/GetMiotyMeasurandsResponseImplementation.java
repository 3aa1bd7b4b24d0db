/*
 * Adds nothing of its own; it lets Jackson build an inherited mioty measurand page as a
 * GetMiotyMeasurandsResponse.
 */
package de.quadato.iotapi.devices;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class GetMiotyMeasurandsResponseImplementation extends MiotyMeasurandsPageImplementation implements GetMiotyMeasurandsResponse {
    public GetMiotyMeasurandsResponseImplementation() {}
}
