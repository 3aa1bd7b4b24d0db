/*
 * Concrete create-tenant reply; its data and accessors come from TenantInfoImplementation.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class CreateTenantResponseImplementation extends TenantInfoImplementation implements CreateTenantResponse {

	public CreateTenantResponseImplementation() { }
}
