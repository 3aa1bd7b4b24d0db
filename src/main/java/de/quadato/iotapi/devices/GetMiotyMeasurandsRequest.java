/*
 * Describes a GET for one page of mioty measurands. Every variable part of the URL comes from the
 * MeasurandsQuery. Its deviceUuid field becomes the last path segment, and its toString() result
 * becomes the query string. No body is sent, and the reply is bound to GetMiotyMeasurandsResponse,
 * which Jackson builds as GetMiotyMeasurandsResponseImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Request mioty measurand data for a given navigation.
 */
class GetMiotyMeasurandsRequest extends BaseRequest {
    private final String baseUri;
    private final MeasurandsQuery criteria;

    public GetMiotyMeasurandsRequest(@NonNull String baseUri, @NonNull MeasurandsQuery criteria) {
        this.baseUri = baseUri;
        this.criteria = criteria;
    }

    /**
     * GET: /api/v1/devices/mioty/log/{deviceUuid}?{criteria}
     */
    @NonNull
    @Override
    public final String getUrl() {
        // The "?" is added here. Both criteria.deviceUuid and criteria.toString() are read each
        // time getUrl runs, not at construction.
        return this.baseUri + "/api/v1/devices/mioty/log/" + criteria.deviceUuid + "?" + this.criteria;
    }

    @NonNull
    @Override
    public final Class<GetMiotyMeasurandsResponse> getResponseClass() {
        return GetMiotyMeasurandsResponse.class;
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
