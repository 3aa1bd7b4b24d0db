/*
 * Answer of the add-node call: a BuildingStructure that is also a Response, which Jackson builds
 * as AddStructureResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = AddStructureResponseImplementation.class)
public interface AddStructureResponse extends BuildingStructure, Response
{
}
