/*
 * Inherits every field and accessor of the user role entry and adds only the response type.
 */
package de.quadato.iotapi.permissions;

class CreateUserRoleResponseImplementation extends UserRoleEntryImplementation implements CreateUserRoleResponse {

    public CreateUserRoleResponseImplementation() {
        super();
    }
}
