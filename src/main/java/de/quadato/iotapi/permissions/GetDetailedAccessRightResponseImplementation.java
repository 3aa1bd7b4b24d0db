/*
 * Concrete class Jackson builds for GetDetailedAccessRightResponse; all field mapping and defaults
 * come from DetailedAccessRightImplementation.
 */
package de.quadato.iotapi.permissions;

class GetDetailedAccessRightResponseImplementation extends DetailedAccessRightImplementation
        implements GetDetailedAccessRightResponse
{
    public GetDetailedAccessRightResponseImplementation() {}
}
