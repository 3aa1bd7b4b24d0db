/*
 * Reuses the permission fields and their JSON mapping unchanged, adding only the response type.
 */
package de.quadato.iotapi.permissions;

class CreatePermissionResponseImplementation extends PermissionImplementation implements CreatePermissionResponse {

    public CreatePermissionResponseImplementation() {
        super();
    }
}
