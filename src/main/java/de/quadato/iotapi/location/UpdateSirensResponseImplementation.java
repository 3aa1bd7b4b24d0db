/*
 * Response class with no fields of its own, used for the siren update.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class UpdateSirensResponseImplementation implements UpdateSirensResponse {

  public UpdateSirensResponseImplementation() { }
}
