/*
 * Typed reply to provider creation, being both a ProviderEntry and a Response, which Jackson
 * decodes as CreateProviderResponseImplementation.
 */
package de.quadato.iotapi.sia;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = CreateProviderResponseImplementation.class)
public interface CreateProviderResponse extends ProviderEntry, Response {
    //Only a mask
}
