package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.PermissionsOwner;

/**
 * Response of the structure node duplication request, read as an
 * {@link IStructure} with permissions.
 */
@JsonDeserialize(as = DuplicateStructureResponseImplementation.class)
public interface DuplicateStructureResponse extends IStructure, PermissionsOwner, Response
{

}
