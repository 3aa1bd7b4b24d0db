/*
 * Result of creating a role entry: a user role entry that is also a Response, deserialized into
 * its implementation.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = CreateUserRoleResponseImplementation.class)
public interface CreateUserRoleResponse extends UserRoleEntry, Response {
}
