/*
 * Augmented role data returned as one object, built by Jackson as
 * GetUserRolesAugmentedResponseImplementation.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetUserRolesAugmentedResponseImplementation.class)
public interface GetUserRolesAugmentedResponse extends AugmentedUserRoles, Response {
}
