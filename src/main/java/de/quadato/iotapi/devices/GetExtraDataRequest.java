/*
 * Describes a GET for the extra data of one device. The URL joins baseUri, the extra-data path and
 * the device uuid. The request sends no body and expects one JSON object, bound to
 * GetExtraDataResponse, which Jackson builds as GetExtraDataResponseImplementation. Both final
 * fields are set in the constructor.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Request extra data ({@link ExtraData}) from the specified device.
 */
class GetExtraDataRequest extends BaseRequest {
    private final String baseUri;
    private final String deviceUuid;

    public GetExtraDataRequest(@NonNull String baseUri, @NonNull String deviceUuid) {
        this.baseUri = baseUri;
        this.deviceUuid = deviceUuid;
    }

    /**
     * GET: /api/v1/devices/extra/{deviceUuid}
     */
    @NonNull
    @Override
    public final String getUrl() {
        // The parts are concatenated as they are: baseUri "b" and uuid "u1" give
        // "b/api/v1/devices/extra/u1".
        return this.baseUri + "/api/v1/devices/extra/" + this.deviceUuid;
    }

    @NonNull
    @Override
    public final Class<GetExtraDataResponse> getResponseClass() {
        return GetExtraDataResponse.class;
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
