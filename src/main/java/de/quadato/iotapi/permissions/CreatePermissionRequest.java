/*
 * Describes a POST that creates a permission. It builds the endpoint URL from the base URI, sends
 * a JSON body holding only name and description, and expects one object back, typed as
 * CreatePermissionResponse. The base URI is required; name and description are passed through
 * unchecked.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class CreatePermissionRequest extends BaseRequest {

    private String baseUri;

    private String name;

    private String description;

    public CreatePermissionRequest(@NonNull final String baseUri, final String name, final String description) {
        this.baseUri = baseUri;
        this.name = name;
        this.description = description;
    }

    /**
     * Static accessors taking the request, used by the anonymous body object to copy the fields.
     */
    public static String getDescription(final CreatePermissionRequest requestBody) {
        return requestBody.description;
    }

    public static String getName(final CreatePermissionRequest requestBody) {
        return requestBody.name;
    }

    /**
     * The path is passed to CoreUtils together with the base URI; no separator handling happens in
     * this class.
     */
    @NonNull
    @Override
    public final String getUrl() {
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/permissions");
    }

    @NonNull
    @Override
    public final Class<CreatePermissionResponse> getResponseClass() {
        return CreatePermissionResponse.class;
    }

    @Override
    public @NonNull
    final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    public @NonNull
    final PayloadType getContentType() {
        return PayloadType.Json;
    }

    @Override
    public @NonNull
    final HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    @Override
    public @Nullable
    final Object getRequestObject() {
        // Builds a new anonymous object on each call and copies name and description at that
        // moment; only its two annotated fields form the body, for example
        // {"name":"x","description":"y"}, so baseUri is never sent.
        return new Object() {
            @JsonProperty("name")
            private final String name;
            @JsonProperty("description")
            private final String description;

            {
                // Instance initializer that runs once per body object and reads the enclosing
                // request through the qualified this.
                name = CreatePermissionRequest.getName(CreatePermissionRequest.this);
                description = CreatePermissionRequest.getDescription(CreatePermissionRequest.this);
            }
        };
    }
}
