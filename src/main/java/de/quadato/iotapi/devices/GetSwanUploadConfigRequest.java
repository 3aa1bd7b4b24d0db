/*
 * Describes a GET for the upload configuration of one SWAN. The constructor stores both strings
 * and nothing reassigns them afterwards. getUrl joins them around the upload path. The other
 * getters declare GET, no body, and a single-object reply bound to GetSwanUploadConfigResponse,
 * which Jackson builds as GetSwanUploadConfigResponseImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Request the SWAN upload configuration for the specified SWAN.
 */
class GetSwanUploadConfigRequest extends BaseRequest {
    private String deviceUuid;
    private String baseUri;

    public GetSwanUploadConfigRequest(@NonNull String baseUri, @NonNull String deviceUuid) {
        this.baseUri = baseUri;
        this.deviceUuid = deviceUuid;
    }

    /**
     * GET: /api/v1/devices/upload/{deviceUuid}
     */
    @NonNull
    @Override
    public final String getUrl() {
        // The parts are joined as given: baseUri "b" and uuid "u1" give
        // "b/api/v1/devices/upload/u1".
        return this.baseUri + "/api/v1/devices/upload/" + this.deviceUuid;
    }

    @NonNull
    @Override
    public final Class<GetSwanUploadConfigResponse> getResponseClass() {
        return GetSwanUploadConfigResponse.class;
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
