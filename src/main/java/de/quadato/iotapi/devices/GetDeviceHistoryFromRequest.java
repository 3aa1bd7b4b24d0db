package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Implements a request to get the event history of a device
 */
class GetDeviceHistoryFromRequest extends BaseRequest {
    private final String baseUri;
    private final String uuid;
    private final String query;

    /**
     * Initializes a new instance of a GetDeviceHistoryFromRequest class
     *
     * @param baseUri The application base URI
     * @param uuid    A string containing the UUID of the device to get the device history
     */
    public GetDeviceHistoryFromRequest(@NonNull final String baseUri, @NonNull final String uuid) {

        this.baseUri = baseUri;
        this.uuid = uuid;
        // 7 days in milliseconds
        this.query = "?from=604800000";
    }

    @NonNull
    @Override
    public final String getUrl() {
        // The UUID is put into the path unencoded.
        return baseUri + "/api/v1/devices/" + uuid + "/eventsHistory" + query;
    }

    @NonNull
    @Override
    public final Class<GetDeviceHistoryFromResponse> getResponseClass() {
        return GetDeviceHistoryFromResponse.class;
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
