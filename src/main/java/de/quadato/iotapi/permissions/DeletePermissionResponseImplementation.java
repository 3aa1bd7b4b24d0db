/*
 * Empty concrete type that Jackson instantiates for the delete-permission response.
 */
package de.quadato.iotapi.permissions;

class DeletePermissionResponseImplementation implements DeletePermissionResponse {

    public DeletePermissionResponseImplementation() {
        super();
    }
}
