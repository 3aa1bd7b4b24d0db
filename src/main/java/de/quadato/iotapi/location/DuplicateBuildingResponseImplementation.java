/*
 * Concrete BuildingTreeImplementation subclass that Jackson builds for the duplicated-building
 * reply.
 */
package de.quadato.iotapi.location;

class DuplicateBuildingResponseImplementation extends BuildingTreeImplementation implements DuplicateBuildingResponse
{
    public DuplicateBuildingResponseImplementation()
    {
        super();
    }
}
