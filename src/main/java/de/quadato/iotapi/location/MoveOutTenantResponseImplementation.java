/*
 * Concrete move-out reply with no state of its own; everything is inherited from
 * TenantInfoImplementation.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class MoveOutTenantResponseImplementation extends TenantInfoImplementation implements MoveOutTenantResponse
{
    public MoveOutTenantResponseImplementation()
    {
        super();
    }
}
