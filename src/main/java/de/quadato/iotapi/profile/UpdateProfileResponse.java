package de.quadato.iotapi.profile;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**************************************************************************************************
 * The response object type of {@link UpdateProfileRequest}
 *
 *
 *************************************************************************************************/
@JsonDeserialize(as = UpdateProfileResponseImplementation.class)
public interface UpdateProfileResponse extends ProfileEntry, Response {
}
