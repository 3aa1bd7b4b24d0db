/*
 * Concrete BuildingStatisticsEntryImplementation subclass that Jackson builds for one building's
 * statistics.
 */
package de.quadato.iotapi.location;

class GetBuildingStatsResponseImplementation extends BuildingStatisticsEntryImplementation implements GetBuildingStatsResponse
{
    public GetBuildingStatsResponseImplementation()
    {
        super();
    }
}
