/*
 * Empty Jackson target for DeleteProviderResponse; it holds no data.
 */
package de.quadato.iotapi.sia;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class DeleteProviderResponseImplementation implements DeleteProviderResponse {
    public DeleteProviderResponseImplementation() {
    }
}
