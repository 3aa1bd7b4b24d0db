/*
 * Unregistration response that carries no data and is created through its no-argument constructor.
 */
package de.quadato.iotapi.mobile;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class UnregisterPushResponseImplementation implements UnregisterPushResponse {

  public UnregisterPushResponseImplementation() {
  }

}
