/*
 * Describes a GET request, with no body, for the configuration of one device identified by id,
 * expecting a single object read as GetThsConfigResponse.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetThsConfigRequest extends BaseRequest {

    private final String baseUri;
    private final String id;

    public GetThsConfigRequest(@NonNull String baseUri, @NonNull String id) {
        this.baseUri = baseUri;
        this.id = id;
    }

    @NonNull
    @Override
    public final String getUrl() {
        // The id is appended as it is, without URL encoding; for example, id "42" yields baseUri +
        // "/api/v1/devices/thsConfig/42".
        return baseUri + "/api/v1/devices/thsConfig/" + id;
    }

    @NonNull
    @Override
    public final Class<GetThsConfigResponse> getResponseClass() {
        return GetThsConfigResponse.class;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        return PayloadType.None;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }
}
