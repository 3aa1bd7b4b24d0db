/*
 * Typed reply to the provider listing: a read-only collection of ProviderEntry, which Jackson
 * decodes as GetProvidersResponseImplementation.
 */
package de.quadato.iotapi.sia;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetProvidersResponseImplementation.class)
public interface GetProvidersResponse extends ReadOnlyCollection<ProviderEntry>, Response {
    //Only a mask
}
