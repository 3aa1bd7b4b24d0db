/*
 * Node details reply, a bare Response that Jackson deserializes as
 * GetStructureDetailsResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetStructureDetailsResponseImplementation.class)
public interface GetStructureDetailsResponse extends Response
{
}
