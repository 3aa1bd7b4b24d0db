/*
 * Describes a bodiless DELETE of one permission by id, choosing between the plain path and a
 * variant with "/forced" after the id.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class DeletePermissionRequest extends BaseRequest {

    private String baseUri;

    private String id;

    private boolean forced;

    @NonNull
    @Override
    public final String getUrl() {
        // Plain case: id "42" gives base + "/api/v1/permissions/42", and a null id becomes the
        // text "null". The forced case passes the same prefix, the id and "/forced" to CoreUtils.
        return forced ? CoreUtils.appendTwoAndGet(new StringBuilder().append(baseUri).append("/api/v1/permissions/"), id, "/forced") :
                baseUri + "/api/v1/permissions/" + id;
    }

    @NonNull
    @Override
    public final Class<DeletePermissionResponse> getResponseClass() {
        return DeletePermissionResponse.class;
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
