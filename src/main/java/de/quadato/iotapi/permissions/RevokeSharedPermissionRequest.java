/*
 * Describes an HTTP DELETE that revokes one shared resource permission, identified by its uuid.
 * The request sends no body, and the framework is told to read the reply as
 * RevokeSharedPermissionResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

class RevokeSharedPermissionRequest extends BaseRequest {

    private final String baseUri;

    private final String uuid;

    public RevokeSharedPermissionRequest(@NonNull String baseUri, @NonNull String uuid) {
        super();
        this.baseUri = baseUri;
        this.uuid = uuid;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // With base "B" and uuid "u1", the request goes to
        // "B/api/v1/sharing/resource-permissions/u1".
        return this.baseUri + "/api/v1/sharing/resource-permissions/" + uuid;
    }

    @Override
    @NonNull
    public final Class<RevokeSharedPermissionResponse> getResponseClass() {
        return RevokeSharedPermissionResponse.class;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        // None means no request body is sent, because the uuid in the path identifies the target.
        return PayloadType.None;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Delete;
    }

}
