/*
 * Response view of a device's extra data; Jackson builds it as GetExtraDataResponseImplementation.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetExtraDataResponseImplementation.class)
public interface GetExtraDataResponse extends ExtraData, Response {
}
