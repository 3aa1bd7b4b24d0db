package de.quadato.iotapi.profile;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**************************************************************************************************
 * The response object type of {@link GetProfileRequest}
 *
 *
 *************************************************************************************************/
@JsonDeserialize(as = GetProfileEntryResponseImplementation.class)
public interface GetProfileResponse extends ProfileEntry, Response {
}
