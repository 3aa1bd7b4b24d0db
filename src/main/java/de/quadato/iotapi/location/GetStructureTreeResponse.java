/*
 * Structure tree reply, a StructureTree and Response that Jackson deserializes as
 * GetStructureTreeResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetStructureTreeResponseImplementation.class)
public interface GetStructureTreeResponse extends StructureTree, Response
{
}
