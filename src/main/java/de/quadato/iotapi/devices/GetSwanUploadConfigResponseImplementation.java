/*
 * Adds nothing of its own; it lets Jackson build inherited upload configuration data as a
 * GetSwanUploadConfigResponse.
 */
package de.quadato.iotapi.devices;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class GetSwanUploadConfigResponseImplementation extends SwanUploadConfigImplementation implements GetSwanUploadConfigResponse {
    public GetSwanUploadConfigResponseImplementation() {}
}
