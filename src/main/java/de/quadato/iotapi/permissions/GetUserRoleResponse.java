/*
 * A single-role response that is also a UserRole, built as GetUserRoleResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetUserRoleResponseImplementation.class)
public interface GetUserRoleResponse extends UserRole, Response {
}
