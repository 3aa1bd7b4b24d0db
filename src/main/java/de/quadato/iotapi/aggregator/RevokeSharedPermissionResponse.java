/*
 * Response type for a revoked shared permission: a SharedResourcePermission that is also a
 * Response, deserialized as RevokeSharedPermissionResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = RevokeSharedPermissionResponseImplementation.class)
public interface RevokeSharedPermissionResponse extends SharedResourcePermission,
        Response {
}
