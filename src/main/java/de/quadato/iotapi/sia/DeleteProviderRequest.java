/*
 * Describes a DELETE of one provider: the id is appended to the provider path and no body is sent.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

class DeleteProviderRequest extends BaseRequest {

    private final String baseUri;
    private final String id;

    public DeleteProviderRequest(@NonNull final String baseUri, @NonNull final String id) {
        super();
        this.id = id;
        this.baseUri = baseUri;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // Plain concatenation puts id in verbatim: baseUri "B" and id "42" give
        // "B/api/v1/provider/42", and a null id would yield the text "null".
        return baseUri + "/api/v1/provider/" + id;
    }

    @Override
    @NonNull
    public final Class<DeleteProviderResponse> getResponseClass() {
        return DeleteProviderResponse.class;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.None;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Delete;
    }

}
