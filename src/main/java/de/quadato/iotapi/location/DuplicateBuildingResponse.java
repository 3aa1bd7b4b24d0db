package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response of the building duplication request, read as a {@link BuildingTree}.
 */
@JsonDeserialize(as = DuplicateBuildingResponseImplementation.class)
public interface DuplicateBuildingResponse extends de.quadato.iotapi.location.BuildingTree, Response
{

}
