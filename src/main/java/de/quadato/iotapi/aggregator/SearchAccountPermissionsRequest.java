/*
 * Describes the search for account permissions on a resource and its parent resources. It POSTs a
 * JSON body to the account-permissions search endpoint, and the reply is read as a
 * SearchAccountPermissionsResponse. The constructor stores the resource uuid and the parent uuid
 * array. Each getRequestObject call wraps them in a new Payload, which becomes the JSON body with
 * the keys "resourceUuid" and "parentUuids".
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class SearchAccountPermissionsRequest extends BaseRequest {
    private final String baseUri;
    private final String resource;
    /**
     * Holds the caller's array itself, not a copy, so changing that array before the request is
     * sent changes the body.
     */
    private final String[] parents;

    public SearchAccountPermissionsRequest(final @NonNull String baseUri,
                                           final @NonNull String resourceUuid, final @NonNull String[] parentUuids) {
        this.baseUri = baseUri;
        resource = resourceUuid;
        parents = parentUuids;
    }

    @Override
    public final @NonNull String getUrl() {
        // Passes an empty builder, baseUri and the fixed search path to CoreUtils.appendTwoAndGet,
        // so the URL is the base followed by that path and has no uuid in it.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/account-permissions/search");
    }

    @Override
    public final @NonNull Class<SearchAccountPermissionsResponse> getResponseClass() {
        return SearchAccountPermissionsResponse.class;
    }

    @Override
    public final @NonNull ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    public final @NonNull PayloadType getContentType() {
        return PayloadType.Json;
    }

    @Override
    public final @NonNull HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    /**
     * Builds a fresh Payload on each call from the stored values; the JSON content type above
     * tells the caller to serialize it as JSON.
     */
    @Override
    public final @Nullable Object getRequestObject() {
        return new Payload(resource, parents);
    }

    /**
     * Serialized form of the search: the resource to look up and the uuids of its parents, both
     * passed through unchanged from the request.
     */
    @JsonClassDescription("AccountPermissionsSearch")
    public static class Payload {
        @JsonProperty("resourceUuid")
        private final String resourceUuid;
        @JsonProperty("parentUuids")
        private final String[] parentUuids;

        public Payload(final String resourceUuid, final String[] parentUuids) {
            this.resourceUuid = resourceUuid;
            this.parentUuids = parentUuids;
        }
    }
}
