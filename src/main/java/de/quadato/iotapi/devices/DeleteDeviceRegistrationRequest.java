package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * The "Delete Device Registration" request. Deletes the {@link DeviceRegistration} of a device.
 */
class DeleteDeviceRegistrationRequest extends BaseRequest {

    /**
     * These fields are not final and no constructor sets them. Both stay null unless assigned
     * elsewhere, and the URL then contains "null".
     */
    private String baseUri;
    private String id;

    @Override
    @NonNull
    public final String getUrl() {
        // The id is appended as the final path segment, for example baseUri +
        // "/api/v1/registration/abc".
        return this.baseUri + "/api/v1/registration/" + this.id;
    }

    @Override
    @NonNull
    public final Class<DeleteDeviceRegistrationResponse> getResponseClass() {
        return DeleteDeviceRegistrationResponse.class;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    /**
     * A DELETE without a body, so no request object is supplied.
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
