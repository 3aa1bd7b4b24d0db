/*
 * Data-free response type for push unregistration, which Jackson deserializes as
 * UnregisterPushResponseImplementation.
 */
package de.quadato.iotapi.mobile;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = UnregisterPushResponseImplementation.class)
public interface UnregisterPushResponse extends Response {

}
