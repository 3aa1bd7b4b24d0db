/*
 * Describes a GET without a body for one page of notifications on a single channel; the reply is
 * parsed as one GetNotificationsResponse object.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Reads one page of the account's notifications sent on the given channel.
 */
class GetNotificationsRequest extends BaseRequest {
    private final String baseUri;
    private final int page;
    private final int size;
    /**
     * Required, because its text becomes the type query parameter.
     */
    private final NotificationType type;

    public GetNotificationsRequest(@NonNull final String baseUri, final int page, final int size, @NonNull final NotificationType type) {
        this.baseUri = baseUri;
        this.page = page;
        this.size = size;
        this.type = type;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // type is appended through its toString; for example, page 1 with size 50 gives
        // "?page=1&size=50&type=" followed by that text, with no URL encoding.
        return baseUri + "/api/v1/notifications?page=" + page + "&size=" + size + "&type=" + type;
    }

    @Override
    @NonNull
    public final Class<GetNotificationsResponse> getResponseClass() {
        return GetNotificationsResponse.class;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.None;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }
}
