package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Response interface of an extra data update.
 */
@JsonDeserialize(as = SetExtraDataResponseImplementation.class)
public interface SetExtraDataResponse extends ExtraData, Response {
}
