package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Fetches one provider by id; both fields are unset here, so the URL depends on them being
 * assigned elsewhere.
 */
class GetProviderRequest extends BaseRequest {

    private String baseUri;
    private String id;

    @Override
    @NonNull
    public final String getUrl() {
        // With unset fields this yields "null/api/v1/provider/null".
        return baseUri + "/api/v1/provider/" + id;
    }

    @Override
    @NonNull
    public final Class<GetProviderResponse> getResponseClass() {
        return GetProviderResponse.class;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.None;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }

}
