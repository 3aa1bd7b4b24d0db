package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * body object for UpdateUserRights
 */
@VisibleForTesting
@JsonDeserialize(as = UpdateUserRightsResponseImplementation.class)
public interface UpdateUserRightsResponse extends UserRight, Response {
}
