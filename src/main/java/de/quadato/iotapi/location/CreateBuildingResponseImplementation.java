/*
 * Concrete create-building reply; its fields and accessors come from BuildingEntryImplementation.
 */
package de.quadato.iotapi.location;

class CreateBuildingResponseImplementation extends BuildingEntryImplementation implements CreateBuildingResponse {

	public CreateBuildingResponseImplementation() { }
}
