/*
 * Describes the call that rejects a shared permission. It is a POST with an empty body to the
 * shared-permissions endpoint for the given uuid. The reply is read as one
 * RejectSharedPermissionResponse object. baseUri and uuid are set once in the constructor, and
 * getUrl joins them with the fixed path parts.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class RejectSharedPermissionRequest extends BaseRequest {
    private final String baseUri;
    private final String uuid;

    public RejectSharedPermissionRequest(final @NonNull String baseUri, final @NonNull String uuid) {
        this.baseUri = baseUri;
        this.uuid = uuid;
    }

    /**
     * Passes baseUri, "/api/v1/shared-permissions/", the uuid and "/reject" to
     * CoreUtils.appendTwoAndGet in that order, so the uuid sits between the two fixed segments.
     */
    @Override
    public final @NonNull String getUrl() {
        return CoreUtils.appendTwoAndGet(new StringBuilder().append(baseUri)
                .append("/api/v1/shared-permissions/"), uuid, "/reject");
    }

    @Override
    public final @NonNull Class<RejectSharedPermissionResponse> getResponseClass() {
        return RejectSharedPermissionResponse.class;
    }

    @Override
    public final @NonNull ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    public final @NonNull PayloadType getContentType() {
        return PayloadType.Empty;
    }

    @Override
    public final @NonNull HttpMethod getMethod() {
        return HttpMethod.Post;
    }
}
