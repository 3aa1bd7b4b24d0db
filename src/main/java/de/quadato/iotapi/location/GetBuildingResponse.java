package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response holding a single building, read as a {@link BuildingTree}.
 */
@JsonDeserialize(as = GetBuildingResponseImplementation.class)
public interface GetBuildingResponse extends BuildingTree, Response
{

}
