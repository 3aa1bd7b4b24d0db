/*
 * Combines the RolesPermissions view with Response, and Jackson deserializes it as
 * GetRolesPermissionsResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetRolesPermissionsResponseImplementation.class)
public interface GetRolesPermissionsResponse extends RolesPermissions, Response {
}
