/*
 * Describes a GET for the augmented roles-and-permissions data, with no body. The reply is read as
 * one object that Jackson maps to GetRolesPermissionsResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetRolesPermissionsRequest extends BaseRequest {

    /**
     * Base Uri containing http(s)://host.url:port
     */
    private String baseUri;

    GetRolesPermissionsRequest() {}

    @NonNull
    @Override
    public final String getUrl() {
        // The URL comes from passing a fresh StringBuilder, baseUri and the augmented roles path
        // to CoreUtils.appendTwoAndGet.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/permissions/roles/augmented");
    }

    @NonNull
    @Override
    public final Class<GetRolesPermissionsResponse> getResponseClass() {
        return GetRolesPermissionsResponse.class;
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
