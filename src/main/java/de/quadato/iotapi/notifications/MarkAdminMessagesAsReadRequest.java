/*
 * Describes a PUT to the admin-messages markAsRead path; the framework serializes whatever
 * getRequestObject returns as the JSON body, with a None response type.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Marks the given system messages as read, sent as {"uuids": [...]} like MarkNotificationsAsReadRequest.
 */
class MarkAdminMessagesAsReadRequest extends BaseRequest {
    private final String baseUri;
    /**
     * The caller's array is stored as is, so changes the caller makes to it before the body is
     * built reach the request.
     */
    private final String[] uuids;

    public MarkAdminMessagesAsReadRequest(@NonNull final String baseUri, @NonNull final String[] uuids) {
        this.baseUri = baseUri;
        this.uuids = uuids;
    }

    @Override
    @NonNull
    public final String getUrl() {
        return baseUri + "/api/v1/admin-messages/markAsRead";
    }

    @Override
    @NonNull
    public final Class<MarkSystemMessagesAsReadResponse> getResponseClass() {
        return MarkSystemMessagesAsReadResponse.class;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Put;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.Json;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.None;
    }

    @Nullable
    @Override
    public final Object getRequestObject() {
        // A new Payload is built on every call; with uuids {"a","b"} Jackson writes
        // {"uuids":["a","b"]}.
        return new Payload(this.uuids);
    }

    public static final class Payload {
        @JsonProperty("uuids")
        private final String[] uuids;

        public Payload(final String[] uuids) {
            this.uuids = uuids;
        }
    }
}
