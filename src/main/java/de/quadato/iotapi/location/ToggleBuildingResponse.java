/*
 * Toggle result typed as both a building entry and a Response; Jackson builds it as
 * ToggleBuildingResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = ToggleBuildingResponseImplementation.class)
public interface ToggleBuildingResponse extends BuildingEntry, Response { }
