package de.quadato.iotapi.permissions;

/**
 * Inherits all state from UserRightImplementation and only adds the Response type.
 */
class GrantUserRightsResponseImplementation extends UserRightImplementation implements GrantUserRightsResponse {
	public GrantUserRightsResponseImplementation() {
	}
}
