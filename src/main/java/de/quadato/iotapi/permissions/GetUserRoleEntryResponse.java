/*
 * Treats a parsed user role entry as a Response, built by Jackson as
 * GetUserRoleEntryResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetUserRoleEntryResponseImplementation.class)
public interface GetUserRoleEntryResponse extends UserRoleEntry, Response {
}
