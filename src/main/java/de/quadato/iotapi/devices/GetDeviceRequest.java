/*
 * Describes a GET that fetches one device by id. The URL is built from baseUri and id, the method
 * is GET, no body is sent, and the reply is a single object bound to GetDeviceResponse, which
 * Jackson builds as GetDeviceResponseImplementation. The constructor sets both strings and nothing
 * reassigns them.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Request a single device from a given id.
 */
class GetDeviceRequest extends BaseRequest {
    private String id;
    private String baseUri;

    public GetDeviceRequest(@NonNull final String baseUri, @NonNull final String id) {
        this.id = id;
        this.baseUri = baseUri;
    }

    /**
     * GET: /api/v1/devices/{id}
     */
    @NonNull
    @Override
    public final String getUrl() {
        // There is no escaping or slash handling: baseUri "b" and id "7" give
        // "b/api/v1/devices/7".
        return this.baseUri + "/api/v1/devices/" + this.id;
    }

    @NonNull
    @Override
    public final Class<GetDeviceResponse> getResponseClass() {
        return GetDeviceResponse.class;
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
