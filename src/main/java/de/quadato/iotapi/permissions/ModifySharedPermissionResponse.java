/*
 * The UserRight returned after modifying shared permissions, built as
 * ModifySharedPermissionResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = ModifySharedPermissionResponseImplementation.class)
public interface ModifySharedPermissionResponse extends UserRight, Response {
}
