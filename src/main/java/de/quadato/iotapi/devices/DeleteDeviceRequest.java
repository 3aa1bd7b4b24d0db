package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

/**
 * The "Delete Device" request. Deletes a device.
 */
class DeleteDeviceRequest extends BaseRequest {

    private final String baseUri;
    private final String id;

    /**
     * Creates a new "Delete Device" instance.
     *
     * @param baseUri The base URI of the api which will be joined with the call URI, never {@code null}
     * @param id      The UUID of the device to delete, never {@code null}
     */
    public DeleteDeviceRequest(@NonNull String baseUri, @NonNull String id) {
        super();
        this.baseUri = baseUri;
        this.id = id;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // This goes to the decommission path with DELETE, not to /api/v1/devices/{id}.
        return this.baseUri + "/api/v1/devices/decommissionDevice/" + this.id;
    }

    @Override
    @NonNull
    public final Class<DeleteDeviceResponse> getResponseClass() {
        return DeleteDeviceResponse.class;
    }

    /**
     * Unlike the other requests, no getResponseType() override is declared here, so the
     * BaseRequest behaviour applies.
     */
    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.None;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Delete;
    }
}
