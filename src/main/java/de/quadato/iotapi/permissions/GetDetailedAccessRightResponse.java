/*
 * Lets callers use a parsed detailed access right both as a DetailedAccessRight and as a Response.
 * Jackson instantiates GetDetailedAccessRightResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@VisibleForTesting
@JsonDeserialize(as = GetDetailedAccessRightResponseImplementation.class)
public interface GetDetailedAccessRightResponse extends DetailedAccessRight, Response {
}
