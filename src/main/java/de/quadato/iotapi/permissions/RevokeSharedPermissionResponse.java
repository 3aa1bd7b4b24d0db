/*
 * Marker response for revocation, which Jackson builds as an empty implementation.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = RevokeSharedPermissionResponseImplementation.class)
public interface RevokeSharedPermissionResponse extends Response {
}
