package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * body object for UpdateUserRoleEntry
 */
@JsonDeserialize(as = UpdateUserRoleEntryResponseImplementation.class)
public interface UpdateUserRoleEntryResponse extends UserRoleEntry, Response {
}
