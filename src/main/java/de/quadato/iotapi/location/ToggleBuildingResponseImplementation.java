/*
 * Concrete toggle response that reuses BuildingEntryImplementation's fields and mapping unchanged.
 */
package de.quadato.iotapi.location;

class ToggleBuildingResponseImplementation extends BuildingEntryImplementation implements ToggleBuildingResponse {

  public ToggleBuildingResponseImplementation() { }
}
