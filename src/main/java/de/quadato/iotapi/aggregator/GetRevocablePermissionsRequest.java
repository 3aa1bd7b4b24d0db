/*
 * GET request listing permissions the account can revoke. The endpoint is the base URI plus a
 * fixed path, and no payload is sent. The reply is parsed as GetRevocablePermissionsResponse,
 * which is itself a list, even though the response type is declared as Object.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetRevocablePermissionsRequest extends BaseRequest {

    private final String baseUri;

    public GetRevocablePermissionsRequest(@NonNull String baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    public final @NonNull String getUrl() {
        // For base B the URL is B/api/v1/account-permissions/revocable.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/account-permissions/revocable");
    }

    @Override
    public final @NonNull Class<GetRevocablePermissionsResponse> getResponseClass() {
        return GetRevocablePermissionsResponse.class;
    }

    @Override
    public final @NonNull ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    public final @NonNull
    PayloadType getContentType() {
        return PayloadType.None;
    }


    @Override
    public final @NonNull HttpMethod getMethod() {
        return HttpMethod.Get;
    }
}
