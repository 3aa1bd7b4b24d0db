/*
 * Concrete type that Jackson creates for SetSwanUploadConfigResponse; all upload config fields
 * come from SwanUploadConfigImplementation.
 */
package de.quadato.iotapi.devices;

import de.quadato.common.network.controller.KeepConstructor;

/**
 * Implementation class of {@link SetSwanUploadConfigResponse}.
 */
@KeepConstructor
class SetSwanUploadConfigResponseImplementation extends SwanUploadConfigImplementation implements SetSwanUploadConfigResponse {
    public SetSwanUploadConfigResponseImplementation() {
    }
}
