/*
 * Describes one HTTP PUT that changes a permission's name and description. The permission id goes
 * only into the URL. The name and description make up the JSON body, and the reply is read as a
 * single UpdatePermissionResponse object.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * PUT request that updates the name and description of a permission.
 */
class UpdatePermissionRequest extends BaseRequest {

    private String baseUri;
    private String id, name, description;

    @Override
    @NonNull
    public final String getUrl() {
        // With baseUri B and id 42 this yields B/api/v1/permissions/42.
        return baseUri + "/api/v1/permissions/" + id;
    }

    @Override
    @NonNull
    public final Class<UpdatePermissionResponse> getResponseClass() {
        return UpdatePermissionResponse.class;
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
        // The anonymous object takes name and description as they are when this method runs, so
        // Jackson writes exactly those two keys; later field changes need a new call.
        return new Object() {
            @JsonProperty("name")
            private final String name = UpdatePermissionRequest.this.name;

            @JsonProperty("description")
            private final String description = UpdatePermissionRequest.this.description;
        };
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Put;
    }
}
