package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response holding the statistics of a single building.
 */
@JsonDeserialize(as = GetBuildingStatsResponseImplementation.class)
public interface GetBuildingStatsResponse extends BuildingStatisticsEntry, Response
{

}
