/*
 * Response of a permission delete. It declares no members and maps to an empty implementation when
 * deserialized.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@VisibleForTesting
@JsonDeserialize(as = DeletePermissionResponseImplementation.class)
public interface DeletePermissionResponse extends Response {
}
