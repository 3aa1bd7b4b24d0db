/*
 * Structure reply, a BuildingSummary and Response that Jackson builds as
 * GetStructureResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetStructureResponseImplementation.class)
public interface GetStructureResponse extends BuildingSummary, Response
{
}
