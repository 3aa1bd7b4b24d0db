/*
 * Update result typed as a building entry and a Response, deserialized as
 * UpdateBuildingResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = UpdateBuildingResponseImplementation.class)
public interface UpdateBuildingResponse extends BuildingEntry, Response { }
