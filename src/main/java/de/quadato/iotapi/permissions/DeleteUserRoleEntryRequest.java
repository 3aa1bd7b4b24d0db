/*
 * Describes a bodiless DELETE of one role entry by id, either on the plain roles path or on a
 * variant with "/forced" after the id.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class DeleteUserRoleEntryRequest extends BaseRequest {

    private String baseUri;

    private String id;

    private boolean forced;

    @NonNull
    @Override
    public final String getUrl() {
        // Plain case: id "7" gives base + "/api/v1/permissions/roles/7", and a null id becomes
        // "null". The forced case passes the prefix, the id and "/forced" to CoreUtils.
        return forced ? CoreUtils.appendTwoAndGet(new StringBuilder().append(baseUri).append("/api/v1/permissions/roles/"), id, "/forced") :
                baseUri + "/api/v1/permissions/roles/" + id;
    }

    @NonNull
    @Override
    public final Class<DeleteUserRoleEntryResponse> getResponseClass() {
        return DeleteUserRoleEntryResponse.class;
    }

    @Override
    public @NonNull
    final PayloadType getContentType() {
        return PayloadType.None;
    }

    @Override
    public @NonNull
    final HttpMethod getMethod() {
        return HttpMethod.Delete;
    }
}
