/*
 * Describes a GET for the interpreted heartbeat history of one device. getUrl places the uuid
 * between the devices path and the history suffix. The request has no body, and its reply is bound
 * to GetHeartbeatsResponse, which Jackson builds from a JSON array as
 * GetHeartbeatsResponseImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Request heartbeat history from a given device.
 */
class GetHeartbeatsRequest extends BaseRequest {
    private String uuid;
    private String baseUri;

    public GetHeartbeatsRequest(@NonNull String baseUri, @NonNull String uuid) {
        this.baseUri = baseUri;
        this.uuid = uuid;
    }

    /**
     * GET: /api/v1/devices/{uuid}/history/interpreted
     */
    @NonNull
    @Override
    public final String getUrl() {
        // The uuid sits in the middle of the path: baseUri "b" and uuid "u1" give
        // "b/api/v1/devices/u1/history/interpreted".
        return this.baseUri + "/api/v1/devices/" + this.uuid + "/history/interpreted";
    }

    @NonNull
    @Override
    public final Class<GetHeartbeatsResponse> getResponseClass() {
        return GetHeartbeatsResponse.class;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        return PayloadType.None;
    }
}
