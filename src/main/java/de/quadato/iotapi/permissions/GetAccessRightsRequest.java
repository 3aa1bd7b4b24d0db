/*
 * Describes a GET that lists access rights from the permissions-info endpoint, with no request
 * body. The reply is read as one JSON value, which Jackson maps to GetAccessRightsResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetAccessRightsRequest extends BaseRequest {
    /**
     * Base Uri containing http(s)://host.url:port
     */
    private String baseUri;

    GetAccessRightsRequest() {}

    @NonNull
    @Override
    public final String getUrl() {
        // The URL comes from passing a fresh StringBuilder, baseUri and the fixed path to
        // CoreUtils.appendTwoAndGet. Unlike the single-resource request, no id is added to the
        // path.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/permissions-info");
    }

    @NonNull
    @Override
    public final Class<GetAccessRightsResponse> getResponseClass() {
        return GetAccessRightsResponse.class;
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
