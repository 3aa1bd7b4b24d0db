package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response of the building statistics tree request, read as {@link Buildings}.
 */
@JsonDeserialize(as = GetBuildingsStatsResponseImplementation.class)
public interface GetBuildingsStatsResponse extends Buildings, Response
{

}
