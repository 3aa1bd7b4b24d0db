/*
 * Concrete modify-shared-permission response that inherits all its state and behavior from
 * UserRightImplementation.
 */
package de.quadato.iotapi.permissions;

class ModifySharedPermissionResponseImplementation extends UserRightImplementation implements ModifySharedPermissionResponse {

    public ModifySharedPermissionResponseImplementation() {
    }
}
