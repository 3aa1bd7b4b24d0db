/*
 * Concrete CSV upload response that takes all its state from BuildingTreeImplementation and adds
 * nothing.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class UploadCsvResponseImplementation extends BuildingTreeImplementation implements UploadCsvResponse {

  public UploadCsvResponseImplementation() {
  }

}
