/*
 * Describes a GET of one provider by id, with no body. The reply is decoded as
 * GetProviderResponse, which maps to GetProviderResponseImplementation and so to a
 * ProviderEntryImplementation.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Fetches one provider by id.
 */
class GetProviderRequest extends BaseRequest {

    /**
     * Set once in the constructor and never reassigned in this class.
     */
    private String baseUri;
    private String id;

    public GetProviderRequest(@NonNull String baseUri, @NonNull String id) {
        this.baseUri = baseUri;
        this.id = id;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // Same URL shape as the delete request: baseUri "B" and id "42" give
        // "B/api/v1/provider/42"; only the method differs.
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
