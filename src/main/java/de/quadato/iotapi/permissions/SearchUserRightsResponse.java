/*
 * Response to a user rights search: a list holding one UserRightSearchResult per account, which
 * Jackson builds as SearchUserRightsResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@VisibleForTesting
@JsonDeserialize(as = SearchUserRightsResponseImplementation.class)
public interface SearchUserRightsResponse extends List<UserRightSearchResult>, Response {
}
