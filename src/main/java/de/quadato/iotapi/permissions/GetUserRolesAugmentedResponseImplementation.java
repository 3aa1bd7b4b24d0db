package de.quadato.iotapi.permissions;

/**
 * Inherits all state from AugmentedUserRolesImplementation; only the Response type is added.
 */
class GetUserRolesAugmentedResponseImplementation extends AugmentedUserRolesImplementation implements GetUserRolesAugmentedResponse {
	public GetUserRolesAugmentedResponseImplementation() {
	}
}
