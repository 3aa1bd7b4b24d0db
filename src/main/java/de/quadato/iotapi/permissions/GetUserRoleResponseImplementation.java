package de.quadato.iotapi.permissions;

/**
 * Adds nothing to UserRoleImplementation except the Response type.
 */
class GetUserRoleResponseImplementation extends UserRoleImplementation implements GetUserRoleResponse {
	public GetUserRoleResponseImplementation() {
	}
}
