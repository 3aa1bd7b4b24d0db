/*
 * Exposes all permissions as a List of Permission that is also a Response, built by Jackson as
 * GetPermissionsResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@JsonDeserialize(as = GetPermissionsResponseImplementation.class)
public interface GetPermissionsResponse extends List<Permission>, Response {
}
