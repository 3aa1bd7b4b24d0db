/*
 * Concrete BuildingsImplementation subclass that Jackson builds for the statistics tree reply.
 */
package de.quadato.iotapi.location;

class GetBuildingsStatsResponseImplementation extends BuildingsImplementation implements GetBuildingsStatsResponse
{
    public GetBuildingsStatsResponseImplementation()
    {
        super();
    }
}
