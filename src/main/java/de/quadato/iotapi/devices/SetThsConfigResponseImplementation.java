/*
 * Concrete type that Jackson creates for SetThsConfigResponse; its THS config fields come from
 * THSConfigImplementation.
 */
package de.quadato.iotapi.devices;

import de.quadato.common.network.controller.KeepConstructor;

/**
 * Implementation class of {@link SetThsConfigResponse}.
 */
@KeepConstructor
class SetThsConfigResponseImplementation extends THSConfigImplementation implements SetThsConfigResponse {
    public SetThsConfigResponseImplementation() {

    }
}
