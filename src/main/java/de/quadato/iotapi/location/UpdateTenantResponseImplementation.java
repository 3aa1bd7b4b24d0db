/*
 * Concrete tenant update response that keeps all of TenantInfoImplementation's mapping and
 * defaults.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class UpdateTenantResponseImplementation extends TenantInfoImplementation implements
    UpdateTenantResponse {

  public UpdateTenantResponseImplementation() { }
}
