/*
 * Presents an account's user rights as a List of UserRight that is also a Response. Jackson builds
 * GetAccountUserRightsResponseImplementation for it.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@VisibleForTesting
@JsonDeserialize(as = GetAccountUserRightsResponseImplementation.class)
public interface GetAccountUserRightsResponse extends List<UserRight>, Response {
}
