/*
 * Describes a PUT that replaces a role. The role id goes into the URL, the Role object is sent as
 * the JSON body, and the reply is read as an UpdateUserRoleEntryResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * PUT request that updates a role.
 */
class UpdateUserRoleEntryRequest extends BaseRequest {

    private String id;
    private Role update;
    private String baseUri;

    @Override
    @NonNull
    public final String getUrl() {
        // With id 7 the path after baseUri is /api/v1/permissions/roles/7.
        return baseUri + "/api/v1/permissions/roles/" + id;
    }

    @Override
    @NonNull
    public final Class<UpdateUserRoleEntryResponse> getResponseClass() {
        return UpdateUserRoleEntryResponse.class;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.Json;
    }

    @Override
    @Nullable
    public final Object getRequestObject() {
        // Jackson serializes this Role as it stands, so the Role class decides the body's keys.
        return update;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Put;
    }
}
