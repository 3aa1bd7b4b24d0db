/*
 * Concrete Excel upload response that takes all its state from BuildingTreeImplementation and adds
 * nothing.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class UploadExcelResponseImplementation extends BuildingTreeImplementation implements UploadExcelResponse {

  public UploadExcelResponseImplementation() {
  }

}
