/*
 * Describes a GET for the device trees under one node, filtered by device type. The three final
 * fields are fixed in the constructor and feed getUrl, which puts both filters into the query
 * string. The other getters declare GET, no body, and a single-object reply bound to
 * GetDeviceTreeResponse, which Jackson reads from a JSON array into
 * GetDeviceTreeResponseImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Request a collection of type filtered {@link DeviceTree}s from a given node.
 */
class GetDeviceTreeRequest extends BaseRequest {
    private final String baseUri;
    private final String nodeUuid;
    private final DeviceType deviceType;

    public GetDeviceTreeRequest(@NonNull String baseUri, @NonNull String nodeUuid, @NonNull DeviceType deviceType) {
        this.baseUri = baseUri;
        this.nodeUuid = nodeUuid;
        this.deviceType = deviceType;
    }

    /**
     * GET: /api/v1/devices/deviceTree?deviceType={deviceType}&nodeUuid={nodeUuid}
     */
    @NonNull
    @Override
    public final String getUrl() {
        // The type is sent as deviceType.getValue() and placed before nodeUuid. Neither value is
        // URL-encoded here.
        return baseUri + "/api/v1/devices/deviceTree?deviceType=" + deviceType.getValue() + "&nodeUuid=" + nodeUuid;
    }

    @NonNull
    @Override
    public final Class<GetDeviceTreeResponse> getResponseClass() {
        return GetDeviceTreeResponse.class;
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
