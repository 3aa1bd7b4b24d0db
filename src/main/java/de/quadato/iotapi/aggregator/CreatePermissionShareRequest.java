/*
 * POSTs the caller's PermissionShareRequest to /api/v1/shared-permissions as the JSON body and
 * reads the reply as a single object into CreatePermissionShareResponse.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class CreatePermissionShareRequest extends BaseRequest {

    private final String baseUri;
    /**
     * Kept by reference; getRequestObject returns this same instance as the body, with no copy
     * made in this class.
     */
    private final PermissionShareRequest request;

    public CreatePermissionShareRequest(@NonNull String baseUri, @NonNull PermissionShareRequest request) {
        this.baseUri = baseUri;
        this.request = request;
    }

    @NonNull
    @Override
    public final String getUrl() {

        StringBuilder builder = new StringBuilder();
        builder.append(baseUri)
                .append("/api/v1/shared-permissions");

        return builder.toString();
    }

    @NonNull
    @Override
    public final Class<CreatePermissionShareResponse> getResponseClass() {
        return CreatePermissionShareResponse.class;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        return PayloadType.Json;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    @Nullable
    @Override
    public final Object getRequestObject() {
        // The payload is the caller's object itself, so its own Jackson annotations decide the
        // JSON shape.
        return request;
    }
}
