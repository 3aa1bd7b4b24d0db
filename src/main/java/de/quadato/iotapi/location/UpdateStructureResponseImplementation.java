/*
 * Concrete structure update response that reuses BuildingStructureImplementation's mapping and
 * labels itself BuildingStructureTreeDto for Jackson.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.annotation.JsonClassDescription;

import de.quadato.common.network.controller.KeepConstructor;

@JsonClassDescription("BuildingStructureTreeDto")
@KeepConstructor
class UpdateStructureResponseImplementation extends BuildingStructureImplementation implements
    UpdateStructureResponse {

  public UpdateStructureResponseImplementation() { }
}
