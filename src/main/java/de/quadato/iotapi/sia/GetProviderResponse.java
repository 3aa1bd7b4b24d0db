/*
 * Typed reply to a single-provider fetch, which Jackson decodes as
 * GetProviderResponseImplementation.
 */
package de.quadato.iotapi.sia;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetProviderResponseImplementation.class)
public interface GetProviderResponse extends ProviderEntry, Response {
    //Only a mask
}
