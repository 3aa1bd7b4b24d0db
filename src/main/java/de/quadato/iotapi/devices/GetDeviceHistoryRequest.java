/*
 * Describes a GET call for a device's history driven by a DeviceHistoryQuery. The URL takes the
 * device path from the query's uuid and its parameters from the query's text form. The reply is
 * parsed as one GetDeviceHistoryResponse object.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Implements a request to get devices history from a query
 */
class GetDeviceHistoryRequest extends BaseRequest {
    private String baseUri;
    private DeviceHistoryQuery query;

    public GetDeviceHistoryRequest(@NonNull String baseUri, @NonNull DeviceHistoryQuery query) {
        this.baseUri = baseUri;
        this.query = query;
    }

    @NonNull
    @Override
    public final String getUrl() {
        // The '?' is added here, so the query's toString must yield only the parameters. For
        // example, uuid abc gives base/api/v1/devices/abc/history? followed by that text.
        return baseUri + "/api/v1/devices/" + query.uuid + "/history?" + query;
    }

    @NonNull
    @Override
    public final Class<GetDeviceHistoryResponse> getResponseClass() {
        return GetDeviceHistoryResponse.class;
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
