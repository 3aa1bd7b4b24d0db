/*
 * Describes a PUT call with a JSON body that marks a set of notification uuids as read. Each
 * override answers one question for the BaseRequest framework: the URL, the method, the content
 * type and the class to deserialize the reply into. getRequestObject wraps the uuid array in
 * Payload, which serializes as an object with one "uuids" array. The reply maps to
 * MarkNotificationsAsReadResponse, which carries no data.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class MarkNotificationsAsReadRequest extends BaseRequest {
    private final String baseUri;
    private final String[] uuids;

    public MarkNotificationsAsReadRequest(@NonNull final String baseUri, @NonNull final String[] uuids) {
        this.baseUri = baseUri;
        this.uuids = uuids;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // The fixed endpoint path is joined to baseUri as given, so baseUri supplies the scheme,
        // host and any prefix.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/api/v1/notifications/markAsReadNotifications");
    }

    @Override
    @NonNull
    public final Class<MarkNotificationsAsReadResponse> getResponseClass() {
        return MarkNotificationsAsReadResponse.class;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.Json;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Put;
    }

    @Nullable
    @Override
    public final Object getRequestObject() {
        // A fresh Payload is made on each call, but it stores the caller's array itself rather
        // than a copy. Changes to that array before sending therefore show up in the body.
        return new Payload(this.uuids);
    }

    /**
     * The body object. Jackson writes the private annotated field as "uuids" even though the class
     * has no getter.
     */
    public static final class Payload {
        @JsonProperty("uuids")
        private final String[] uuids;

        public Payload(final String[] uuids) {
            this.uuids = uuids;
        }
    }
}
