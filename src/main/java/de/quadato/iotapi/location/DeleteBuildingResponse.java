/*
 * Maps the delete-building reply to DeleteBuildingResponseImplementation, a Response with no data
 * of its own.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = DeleteBuildingResponseImplementation.class)
public interface DeleteBuildingResponse extends Response { }
