/*
 * Describes a GET of the account's counters with no request payload, sent to baseUri plus a fixed
 * path, whose reply is decoded as a single GetNumUnreadResponse object.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Reads the unread and open-action counters of the account.
 */
class GetNumUnreadRequest extends BaseRequest {
    private final String baseUri;

    public GetNumUnreadRequest(@NonNull final String baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // baseUri is concatenated as given, so it must not end with a slash; a base of "x" yields
        // "x/api/v1/notifications/unread".
        return baseUri + "/api/v1/notifications/unread";
    }

    @Override
    @NonNull
    public final Class<GetNumUnreadResponse> getResponseClass() {
        return GetNumUnreadResponse.class;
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
