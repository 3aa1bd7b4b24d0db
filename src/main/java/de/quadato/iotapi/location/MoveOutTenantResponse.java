/*
 * Reply type of the move-out request: a TenantInfo that is also a Response, built as
 * MoveOutTenantResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = MoveOutTenantResponseImplementation.class)
public interface MoveOutTenantResponse extends TenantInfo, Response
{
}
