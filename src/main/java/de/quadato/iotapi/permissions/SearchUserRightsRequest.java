/*
 * Describes a JSON POST that searches account permissions for a set of resource ids. The framework
 * reads the url, method, content type and body from the overridden getters. It expects a single
 * object back, read as SearchUserRightsResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class SearchUserRightsRequest extends BaseRequest {

    private String baseUri;

    private String[] resIds;

    @Override
    @NonNull
    public final String getUrl() {
        return baseUri + "/api/v1/permissions/accounts/search";
    }

    @Override
    @NonNull
    public final Class<SearchUserRightsResponse> getResponseClass() {
        return SearchUserRightsResponse.class;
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
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    @Override
    @Nullable
    public final Object getRequestObject() {
        // A new payload is built on every call, and includeFuturePermissions is always set to
        // true.
        return new Payload(true, resIds);
    }

    /**
     * The request body serializes as {"includeFuturePermissions": true, "resourceIds": [...]}
     * because Jackson reads the annotated private fields.
     */
    @JsonClassDescription("")
    public static class Payload {

        @JsonProperty("includeFuturePermissions")
        private final boolean includeFuturePermissions;

        @JsonProperty("resourceIds")
        private final String[] uuids;

        public Payload(boolean includeFuturePermissions, String... uuids) {
            this.includeFuturePermissions = includeFuturePermissions;
            // When a String[] is passed to the varargs parameter, that same array is stored here
            // without copying, so resIds and the payload share it.
            this.uuids = uuids;
        }
    }
}
