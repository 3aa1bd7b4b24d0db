/*
 * Jackson deserialization target for UpdateUserRoleEntryResponse; every field comes from
 * UserRoleEntryImplementation.
 */
package de.quadato.iotapi.permissions;

class UpdateUserRoleEntryResponseImplementation extends UserRoleEntryImplementation implements UpdateUserRoleEntryResponse {
    public UpdateUserRoleEntryResponseImplementation() {
    }
}
