/*
 * Describes a bodiless GET to the account endpoint under the given base URI, whose reply is read
 * as a single GetAccountDetailsResponse object.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetAccountDetailsRequest extends BaseRequest {

    private final String baseUri;


    /**
     * The base URI is fixed at construction, and each getUrl call joins it with the account path
     * through CoreUtils.
     */
    public GetAccountDetailsRequest(@NonNull final String pBaseUri) {
        this.baseUri = pBaseUri;
    }

    @NonNull
    @Override
    public final String getUrl() {
        return CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/api/v1/account");
    }


    @NonNull
    @Override
    public final Class<GetAccountDetailsResponse> getResponseClass() {
        return GetAccountDetailsResponse.class;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        // The payload type is None because this GET sends no body.
        return PayloadType.None;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }
}
