package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * body object for UpdatePermission
 */
@JsonDeserialize(as = UpdatePermissionResponseImplementation.class)
public interface UpdatePermissionResponse extends Permission, Response {
}
