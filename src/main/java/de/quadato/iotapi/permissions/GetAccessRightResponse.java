/*
 * Lets callers use a parsed single access right both as an AccessRight and as a Response. Jackson
 * builds it as GetAccessRightResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@VisibleForTesting
@JsonDeserialize(as = GetAccessRightResponseImplementation.class)
public interface GetAccessRightResponse extends AccessRight, Response {
}
