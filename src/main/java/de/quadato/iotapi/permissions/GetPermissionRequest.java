/*
 * Describes a GET for one permission by id, with no body. The reply is read as a single object
 * mapped to GetPermissionResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetPermissionRequest extends BaseRequest {
    /**
     * Base Uri containing http(s)://host.url:port
     */
    private String baseUri;

    private String id;

    GetPermissionRequest() {}

    @NonNull
    @Override
    public final String getUrl() {
        // Concatenation puts id straight after /permissions/, so a null id would show up as the
        // text "null". For id "p1" the path ends in /permissions/p1.
        return baseUri + "/api/v1/permissions/" + id;
    }

    @NonNull
    @Override
    public final Class<GetPermissionResponse> getResponseClass() {
        return GetPermissionResponse.class;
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
