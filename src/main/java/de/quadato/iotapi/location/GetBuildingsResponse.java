package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

/**
 * Response listing the buildings as {@link BuildingEntry} items.
 */
@JsonDeserialize(as = GetBuildingsResponseImplementation.class)
public interface GetBuildingsResponse extends List<BuildingEntry>, Response
{

}
