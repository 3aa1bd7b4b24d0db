/*
 * A registration record that is also a framework Response; Jackson builds it as
 * UpdateRegistrationsResponseImplementation.
 */
package de.quadato.iotapi.sia;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = UpdateRegistrationsResponseImplementation.class)
public interface UpdateRegistrationsResponse extends Registrations, Response {
}
