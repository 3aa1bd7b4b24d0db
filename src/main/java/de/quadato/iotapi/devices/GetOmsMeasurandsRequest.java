/*
 * Describes a GET for one page of OMS measurands. The MeasurandsQuery supplies both the device
 * path segment, through its deviceUuid field, and the whole query string, through toString(). No
 * body is sent, and the reply is bound to GetOmsMeasurandsResponse, which Jackson builds as
 * GetOmsMeasurandsResponseImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Request OMS measurand data for a given navigation.
 */
class GetOmsMeasurandsRequest extends BaseRequest {
    private final String baseUri;
    private final MeasurandsQuery criteria;

    public GetOmsMeasurandsRequest(@NonNull String baseUri, @NonNull MeasurandsQuery criteria) {
        this.baseUri = baseUri;
        this.criteria = criteria;
    }

    /**
     * GET: /api/v1/devices/oms/log/{deviceUuid}?{criteria}
     */
    @NonNull
    @Override
    public final String getUrl() {
        // The "?" separator is added here. The criteria are read when getUrl runs, not when the
        // request is constructed.
        return this.baseUri + "/api/v1/devices/oms/log/" + criteria.deviceUuid + "?" + this.criteria;
    }

    @NonNull
    @Override
    public final Class<GetOmsMeasurandsResponse> getResponseClass() {
        return GetOmsMeasurandsResponse.class;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        return PayloadType.None;
    }
}
