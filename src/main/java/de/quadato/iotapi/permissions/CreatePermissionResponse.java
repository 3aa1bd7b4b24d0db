/*
 * Result of a create-permission call: a Permission that is also a Response, deserialized into its
 * package-private implementation.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@VisibleForTesting
@JsonDeserialize(as = CreatePermissionResponseImplementation.class)
public interface CreatePermissionResponse extends Permission, Response {
}
