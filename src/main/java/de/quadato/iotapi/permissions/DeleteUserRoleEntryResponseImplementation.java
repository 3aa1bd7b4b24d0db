/*
 * Empty concrete type that Jackson instantiates for the role delete response.
 */
package de.quadato.iotapi.permissions;

class DeleteUserRoleEntryResponseImplementation implements DeleteUserRoleEntryResponse {

    public DeleteUserRoleEntryResponseImplementation() {
        super();
    }
}
