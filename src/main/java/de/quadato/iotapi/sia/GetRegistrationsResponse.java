/*
 * Typed reply to the registrations lookup, which Jackson decodes as
 * GetRegistrationsResponseImplementation.
 */
package de.quadato.iotapi.sia;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetRegistrationsResponseImplementation.class)
public interface GetRegistrationsResponse extends Registrations, Response {
    //Only a mask
}
