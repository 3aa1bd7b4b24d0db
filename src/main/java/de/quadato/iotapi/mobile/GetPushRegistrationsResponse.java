/*
 * Read-only collection of MobileDeviceRegistration entries that Jackson builds as
 * GetPushRegistrationsResponseImplementation from a JSON array.
 */
package de.quadato.iotapi.mobile;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetPushRegistrationsResponseImplementation.class)
public interface GetPushRegistrationsResponse extends ReadOnlyCollection<MobileDeviceRegistration>, Response {

}
