/*
 * Describes a GET for the list of user role names, with no body. The reply is read as one JSON
 * value that Jackson maps to GetUserRoleNamesResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetUserRoleNamesRequest extends BaseRequest {
    /**
     * Base Uri containing http(s)://host.url:port
     */
    private String baseUri;

    GetUserRoleNamesRequest() {}

    @NonNull
    @Override
    public final String getUrl() {
        // The URL comes from passing a fresh StringBuilder, baseUri and the role names path to
        // CoreUtils.appendTwoAndGet, with no id added.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/permissions/roles/names");
    }

    @NonNull
    @Override
    public final Class<GetUserRoleNamesResponse> getResponseClass() {
        return GetUserRoleNamesResponse.class;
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
