/*
 * Exposes the returned access rights as an ordinary List that is also a Response. Jackson is
 * directed to build GetAccessRightsResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@VisibleForTesting
@JsonDeserialize(as = GetAccessRightsResponseImplementation.class)
public interface GetAccessRightsResponse extends List<AccessRight>, Response {
}
