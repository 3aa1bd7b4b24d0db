/*
 * Adds nothing of its own; it lets Jackson build an inherited OMS measurand page as a
 * GetOmsMeasurandsResponse.
 */
package de.quadato.iotapi.devices;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class GetOmsMeasurandsResponseImplementation extends OmsMeasurandsPageImplementation implements GetOmsMeasurandsResponse {
    public GetOmsMeasurandsResponseImplementation() {}
}
