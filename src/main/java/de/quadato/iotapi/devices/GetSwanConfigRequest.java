/*
 * Describes a GET that reads the SWAN mapping configuration of one device directly. The
 * constructor fixes baseUri and deviceUuid, and getUrl joins them around the swanConfig path. The
 * other getters declare GET, no body, and a single-object reply bound to GetSwanConfigResponse,
 * which Jackson builds as GetSwanConfigResponseImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Request directly a SWAN mapping configuration from the specified SWAN.
 */
class GetSwanConfigRequest extends BaseRequest {
    private final String baseUri;
    private final String deviceUuid;

    public GetSwanConfigRequest(@NonNull String baseUri, @NonNull String deviceUuid) {
        this.baseUri = baseUri;
        this.deviceUuid = deviceUuid;
    }

    /**
     * GET: /api/v1/devices/swanConfig/{deviceUuid}
     */
    @NonNull
    @Override
    public final String getUrl() {
        // There is no escaping: baseUri "b" and uuid "u1" give "b/api/v1/devices/swanConfig/u1".
        return this.baseUri + "/api/v1/devices/swanConfig/" + this.deviceUuid;
    }

    @NonNull
    @Override
    public final Class<GetSwanConfigResponse> getResponseClass() {
        return GetSwanConfigResponse.class;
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
