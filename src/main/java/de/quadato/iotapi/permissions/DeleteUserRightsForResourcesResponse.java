/*
 * Response of the multi-resource rights delete; it declares no members and binds to an empty
 * implementation.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = DeleteUserRightsForResourcesResponseImplementation.class)
public interface DeleteUserRightsForResourcesResponse extends Response {
}
