/*
 * Describes a GET for one user role entry by id, with no body. The reply is read as a single
 * object mapped to GetUserRoleEntryResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetUserRoleEntryRequest extends BaseRequest {
    /**
     * Base Uri containing http(s)://host.url:port
     */
    private String baseUri;

    private String id;

    GetUserRoleEntryRequest() {}

    @NonNull
    @Override
    public final String getUrl() {
        // Concatenation places id after /roles/, so baseUri and id must be set first. For id "r1"
        // the path ends in /roles/r1.
        return baseUri + "/api/v1/permissions/roles/" + id;
    }

    @NonNull
    @Override
    public final Class<GetUserRoleEntryResponse> getResponseClass() {
        return GetUserRoleEntryResponse.class;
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
