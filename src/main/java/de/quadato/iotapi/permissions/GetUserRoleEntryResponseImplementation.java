/*
 * Concrete class Jackson instantiates for GetUserRoleEntryResponse, reusing
 * UserRoleEntryImplementation.
 */
package de.quadato.iotapi.permissions;

class GetUserRoleEntryResponseImplementation extends UserRoleEntryImplementation
        implements GetUserRoleEntryResponse
{
    public GetUserRoleEntryResponseImplementation() {}
}
