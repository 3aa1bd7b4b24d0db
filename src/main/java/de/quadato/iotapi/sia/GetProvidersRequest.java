/*
 * Describes a GET of the whole provider list, with no body. The reply is decoded as
 * GetProvidersResponse, whose implementation receives the JSON array through its @JsonCreator
 * constructor.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

/**
 * Lists all providers.
 */
class GetProvidersRequest extends BaseRequest {

    private String baseUri;

    public GetProvidersRequest(@NonNull final String baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // Same URL as CreateProviderRequest; the GET method is what makes this a listing rather
        // than a create.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/provider");
    }

    @Override
    @NonNull
    public final Class<GetProvidersResponse> getResponseClass() {
        return GetProvidersResponse.class;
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
