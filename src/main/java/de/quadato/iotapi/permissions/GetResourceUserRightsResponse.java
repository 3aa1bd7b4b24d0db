/*
 * Unlike the account-wide query, this reply is one UserRight rather than a list. It is also a
 * Response, and Jackson builds it as GetResourceUserRightsResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@VisibleForTesting
@JsonDeserialize(as = GetResourceUserRightsResponseImplementation.class)
public interface GetResourceUserRightsResponse extends UserRight, Response {
}
