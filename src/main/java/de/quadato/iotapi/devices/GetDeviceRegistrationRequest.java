/*
 * Describes a GET that fetches one device registration by id. Its getters give the URL, the GET
 * method, no request body, and a single-object reply bound to GetDeviceRegistrationResponse, which
 * Jackson builds as GetDeviceRegistrationResponseImplementation. Both strings are set once in the
 * constructor and nothing reassigns them, so each getter returns the same value on every call.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Request a single device registration from a given id.
 */
class GetDeviceRegistrationRequest extends BaseRequest {
    private String id;
    private String baseUri;

    public GetDeviceRegistrationRequest(@NonNull final String baseUri, @NonNull final String id) {
        this.id = id;
        this.baseUri = baseUri;
    }

    /**
     * GET: /api/v1/registration/{id}
     */
    @NonNull
    @Override
    public final String getUrl() {
        // The parts are joined as given, with no escaping: baseUri "b" and id "7" give
        // "b/api/v1/registration/7".
        return this.baseUri + "/api/v1/registration/" + this.id;
    }

    @NonNull
    @Override
    public final Class<GetDeviceRegistrationResponse> getResponseClass() {
        return GetDeviceRegistrationResponse.class;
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
