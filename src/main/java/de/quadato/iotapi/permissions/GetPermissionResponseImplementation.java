/*
 * Concrete class Jackson instantiates for GetPermissionResponse, reusing PermissionImplementation
 * as is.
 */
package de.quadato.iotapi.permissions;

class GetPermissionResponseImplementation extends PermissionImplementation
        implements GetPermissionResponse
{
    public GetPermissionResponseImplementation() {}
}
