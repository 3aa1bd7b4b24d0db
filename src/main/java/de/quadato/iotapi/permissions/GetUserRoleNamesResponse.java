/*
 * A role-name list response, which Jackson builds as GetUserRoleNamesResponseImplementation when
 * this interface is the target type.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@JsonDeserialize(as = GetUserRoleNamesResponseImplementation.class)
public interface GetUserRoleNamesResponse extends List<String>, Response {
}
