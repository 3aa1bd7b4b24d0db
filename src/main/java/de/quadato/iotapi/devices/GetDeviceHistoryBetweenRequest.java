/*
 * Describes a GET call for a device's history within a time range. It is built from a base URI, a
 * device UUID and caller-supplied query text, concatenated into the URL with no payload. The reply
 * is parsed as one GetDeviceHistoryBetweenResponse object.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Implements a request to get the history of a device within a time range
 */
class GetDeviceHistoryBetweenRequest extends BaseRequest {
    private String baseUri;
    private String query;
    private String uuid;

    public GetDeviceHistoryBetweenRequest(@NonNull String baseUri, @NonNull String uuid, @NonNull String query) {
        this.baseUri = baseUri;
        this.uuid = uuid;
        this.query = query;
    }

    @NonNull
    @Override
    public final String getUrl() {
        // The query is appended verbatim, so it must already start with '?'. For example, uuid abc
        // and query ?from=1&to=2 give base/api/v1/devices/abc/historyBetween?from=1&to=2.
        return baseUri + "/api/v1/devices/" + uuid + "/historyBetween" + query;
    }

    @NonNull
    @Override
    public final Class<GetDeviceHistoryBetweenResponse> getResponseClass() {
        return GetDeviceHistoryBetweenResponse.class;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        return PayloadType.None;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }
}
