/*
 * Describes a GET request, without a body, for a device's event log filtered by a MeasurandsQuery,
 * expecting one object read as GetThsMeasurandsResponse, which is a page of measurands.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetThsMeasurandsRequest extends BaseRequest {

    private final String baseUri;
    private final MeasurandsQuery criteria;

    public GetThsMeasurandsRequest(@NonNull String baseUri, @NonNull MeasurandsQuery criteria) {
        this.baseUri = baseUri;
        this.criteria = criteria;
    }

    @NonNull
    @Override
    public final String getUrl() {
        // The device UUID forms the last path segment, and whatever the criteria's toString
        // returns is appended after "?". Nothing is encoded here, so the URL depends entirely on
        // that string.
        return baseUri + "/api/v1/devices/events/log/" + criteria.deviceUuid + "?" + criteria;
    }

    @NonNull
    @Override
    public final Class<GetThsMeasurandsResponse> getResponseClass() {
        return GetThsMeasurandsResponse.class;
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
