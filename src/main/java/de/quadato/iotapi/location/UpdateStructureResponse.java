/*
 * Structure update result typed as a BuildingStructure and a Response, deserialized as
 * UpdateStructureResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = UpdateStructureResponseImplementation.class)
public interface UpdateStructureResponse extends BuildingStructure, Response { }
