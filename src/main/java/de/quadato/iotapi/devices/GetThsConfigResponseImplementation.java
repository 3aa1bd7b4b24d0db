/*
 * Concrete config response for Jackson. Its state comes from THSConfigImplementation, and it adds
 * only a no-argument constructor.
 */
package de.quadato.iotapi.devices;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class GetThsConfigResponseImplementation extends THSConfigImplementation implements GetThsConfigResponse {

    public GetThsConfigResponseImplementation() {
    }
}
