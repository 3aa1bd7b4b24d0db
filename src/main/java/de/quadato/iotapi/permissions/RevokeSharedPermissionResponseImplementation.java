/*
 * Empty response type whose no-argument constructor lets Jackson create it.
 */
package de.quadato.iotapi.permissions;

class RevokeSharedPermissionResponseImplementation implements RevokeSharedPermissionResponse {

    public RevokeSharedPermissionResponseImplementation() {
    }
}
