/*
 * Describes a GET that lists every permission, with no body. The reply is read as one JSON value
 * mapped to GetPermissionsResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetPermissionsRequest extends BaseRequest {
    /**
     * Base Uri containing http(s)://host.url:port
     */
    private final String baseUri;

    public GetPermissionsRequest(@NonNull final String baseUri) {
        this.baseUri = baseUri;
    }

    @NonNull
    @Override
    public final String getUrl() {
        // The URL comes from passing a fresh StringBuilder, baseUri and the fixed path to
        // CoreUtils.appendTwoAndGet.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/permissions");
    }

    @NonNull
    @Override
    public final Class<GetPermissionsResponse> getResponseClass() {
        return GetPermissionsResponse.class;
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
