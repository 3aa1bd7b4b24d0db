/*
 * Empty reply type that carries no fields, only the Response type.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class DeleteTenantResponseImplementation implements DeleteTenantResponse {

	public DeleteTenantResponseImplementation() { }
}
