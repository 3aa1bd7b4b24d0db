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

    private String baseUri;
    private String id;

    /**
     * Creates a new "Delete Device Registration" instance.
     *
     * @param baseUri The base URI of the api which will be joined with the call URI, never {@code null}
     * @param id      The UUID of the device whose registration to delete, never {@code null}
     */
    public DeleteDeviceRegistrationRequest(@NonNull String baseUri, @NonNull String id) {
        this.baseUri = baseUri;
        this.id = id;
    }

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
