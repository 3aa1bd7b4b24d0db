/*
 * Lets callers use one parsed permission both as a Permission and as a Response. Jackson builds
 * GetPermissionResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@VisibleForTesting
@JsonDeserialize(as = GetPermissionResponseImplementation.class)
public interface GetPermissionResponse extends Permission, Response {
}
