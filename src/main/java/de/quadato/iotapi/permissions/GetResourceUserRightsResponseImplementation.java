/*
 * Concrete class Jackson creates for GetResourceUserRightsResponse, with all mapping inherited
 * from UserRightImplementation.
 */
package de.quadato.iotapi.permissions;

class GetResourceUserRightsResponseImplementation extends UserRightImplementation
        implements GetResourceUserRightsResponse
{
    public GetResourceUserRightsResponseImplementation() {}
}
