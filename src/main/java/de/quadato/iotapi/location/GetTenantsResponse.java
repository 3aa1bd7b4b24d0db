/*
 * Tenant reply is a ReadOnlyCollection of TenantInfo that is also a Response, deserialized by
 * Jackson as GetTenantsResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetTenantsResponseImplementation.class)
public interface GetTenantsResponse extends ReadOnlyCollection<TenantInfo>, Response
{

}
