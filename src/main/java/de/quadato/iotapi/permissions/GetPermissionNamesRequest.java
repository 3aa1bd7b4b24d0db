/*
 * Describes a GET for the list of permission names, with no body. The reply is read as one JSON
 * value that Jackson maps to GetPermissionNamesResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetPermissionNamesRequest extends BaseRequest {
    /**
     * Base Uri containing http(s)://host.url:port
     */
    private String baseUri;

    GetPermissionNamesRequest() {}

    @NonNull
    @Override
    public final String getUrl() {
        // The URL comes from passing a fresh StringBuilder, baseUri and the names path to
        // CoreUtils.appendTwoAndGet. No id is involved.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/permissions/names");
    }

    @NonNull
    @Override
    public final Class<GetPermissionNamesResponse> getResponseClass() {
        return GetPermissionNamesResponse.class;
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
