/*
 * Concrete class Jackson instantiates for GetAccessRightResponse; it reuses
 * AccessRightImplementation's mapping unchanged.
 */
package de.quadato.iotapi.permissions;

class GetAccessRightResponseImplementation extends AccessRightImplementation implements GetAccessRightResponse
{
    public GetAccessRightResponseImplementation() {}
}
