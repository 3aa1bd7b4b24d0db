/*
 * Concrete mask reply; all of its fields and getters come from TenantInfoImplementation.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class MaskTenantResponseImplementation extends TenantInfoImplementation implements MaskTenantResponse
{
    public MaskTenantResponseImplementation()
    {
        super();
    }
}
