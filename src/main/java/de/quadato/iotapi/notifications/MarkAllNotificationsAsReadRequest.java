/*
 * Describes a PUT to the notifications markAllAsRead path with an empty payload; no ids are
 * needed, so the request holds only the base URI.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Marks every notification of the account as read; the reply body is not read.
 */
class MarkAllNotificationsAsReadRequest extends BaseRequest {
    private final String baseUri;

    public MarkAllNotificationsAsReadRequest(@NonNull final String baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // The path is appended to baseUri as given; a base of "x" yields
        // "x/api/v1/notifications/markAllAsRead".
        return baseUri + "/api/v1/notifications/markAllAsRead";
    }

    @Override
    @NonNull
    public final Class<MarkAllNotificationsAsReadResponse> getResponseClass() {
        // The named class is an interface, which @JsonDeserialize routes to its package-private
        // implementation.
        return MarkAllNotificationsAsReadResponse.class;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Put;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.Empty;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.None;
    }
}
