/*
 * Concrete BuildingTreeImplementation subclass that Jackson builds for the single-building reply.
 */
package de.quadato.iotapi.location;

class GetBuildingResponseImplementation extends BuildingTreeImplementation implements GetBuildingResponse
{
    public GetBuildingResponseImplementation()
    {
        super();
    }
}
