/*
 * Response of removing one account's rights on a resource; it declares no members and binds to an
 * empty implementation.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@VisibleForTesting
@JsonDeserialize(as = DeleteResourceUserRightsResponseImplementation.class)
public interface DeleteResourceUserRightsResponse extends Response {

}
