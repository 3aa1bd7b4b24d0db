/*
 * Describes a POST search for ownership transfers to the BaseRequest network layer. The URL is
 * built from the base URI plus a fixed search path. The JSON body is a Payload built from the
 * stored resource UUID and status filter, and the reply is read as a
 * SearchOwnershipTransfersResponse object. The constructor arguments are kept unchanged and read
 * again on each getRequestObject call.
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

class SearchOwnershipTransfersRequest extends BaseRequest {

    private final String baseUri;
    private final String resourceUuid;
    private final PermissionStatus[] status;

    public SearchOwnershipTransfersRequest(@NonNull String baseUri, String resourceUuid, PermissionStatus... status) {
        this.baseUri = baseUri;
        this.resourceUuid = resourceUuid;
        this.status = status;
    }

    @NonNull
    @Override
    public final String getUrl() {
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/ownership-transfers/search");
    }

    @NonNull
    @Override
    public final Class<SearchOwnershipTransfersResponse> getResponseClass() {
        return SearchOwnershipTransfersResponse.class;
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
        // Each call builds a new Payload, but it holds the same status array reference the
        // constructor received, so changes to that array show up in later bodies.
        return new Payload(resourceUuid, status);
    }

    /**
     * Jackson writes the two annotated private fields as resourceUuid and statuses, so the status
     * filter goes out under the plural key.
     */
    @JsonClassDescription("OwnershipTransferSearchRequest")
    public static class Payload {
        @JsonProperty("resourceUuid")
        private final String resourceUuid;
        @JsonProperty("statuses")
        private final PermissionStatus[] statuses;

        public Payload(String resourceUuid, PermissionStatus[] statuses) {
            this.resourceUuid = resourceUuid;
            this.statuses = statuses;
        }
    }

}
