/*
 * Typed reply to a provider delete; it adds no members, and Jackson decodes it as
 * DeleteProviderResponseImplementation.
 */
package de.quadato.iotapi.sia;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = DeleteProviderResponseImplementation.class)
public interface DeleteProviderResponse extends Response {
    //Only a mask
}
