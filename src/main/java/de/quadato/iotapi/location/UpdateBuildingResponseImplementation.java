/*
 * Concrete update response that keeps BuildingEntryImplementation's fields and mapping and adds
 * nothing.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class UpdateBuildingResponseImplementation extends BuildingEntryImplementation implements UpdateBuildingResponse {

  public UpdateBuildingResponseImplementation() {}
}
