/*
 * Describes a GET without a body whose reply is parsed as one GetSystemMessagesResponse object; a
 * controller sends it through the BaseRequest getters.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Reads one page of the system (admin) messages for the account.
 */
class GetAdminMessagesRequest extends BaseRequest {
    private final String baseUri;
    private final int page;
    private final int size;

    public GetAdminMessagesRequest(@NonNull final String baseUri, final int page, final int size) {
        this.baseUri = baseUri;
        this.page = page;
        this.size = size;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // page and size are appended as given; for example, page 0 with size 20 gives baseUri +
        // "/api/v1/admin-messages?page=0&size=20".
        return baseUri + "/api/v1/admin-messages?page=" + page + "&size=" + size;
    }

    @Override
    @NonNull
    public final Class<GetSystemMessagesResponse> getResponseClass() {
        return GetSystemMessagesResponse.class;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        // None means the request carries no payload, as fits a GET.
        return PayloadType.None;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        // Object tells the controller to expect a single object rather than an array.
        return ResponseType.Object;
    }
}
