/*
 * Data-free response type for push registration, which Jackson deserializes as
 * RegisterPushResponseImplementation.
 */
package de.quadato.iotapi.mobile;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = RegisterPushResponseImplementation.class)
public interface RegisterPushResponse extends Response {

}
