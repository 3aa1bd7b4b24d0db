/*
 * Permission list response for a role looked up by id, built by Jackson as
 * GetUserRolePermissionsResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@JsonDeserialize(as = GetUserRolePermissionsResponseImplementation.class)
public interface GetUserRolePermissionsResponse extends List<Permission>, Response {
}
