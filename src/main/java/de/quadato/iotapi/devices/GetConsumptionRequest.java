package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Implements a request to get information about the consumption of a device
 */
class GetConsumptionRequest extends BaseRequest {
    private final String baseUri;
    private final String uuid;
    private final String query;

    /**
     * Initializes a new instance of a GetConsumptionRequest class
     *
     * @param baseUri The application base URI
     * @param uuid    A string containing the UUID of the device to get the consumption information
     * @param start   A long integer containing a timestamp specifying a starting date and time (or
     *                {@code null})
     * @param end     A long integer containing a timestamp specifying an ending date and time (or
     *                {@code null})
     */
    @SuppressWarnings("BoundedWildcard")
    public GetConsumptionRequest(final @NonNull String baseUri, final @NonNull String uuid, final @Nullable Long start, final @Nullable Long end) {
        // Each missing bound is sent as Long.MIN_VALUE, so the parameter is always present. For
        // example, start 1000 with no end gives "?start=1000&end=-9223372036854775808".
        super();

        this.baseUri = baseUri;
        this.uuid = uuid;
        @SuppressWarnings("StringBufferReplaceableByString") final StringBuilder builder = new StringBuilder("?start=");
        builder.append((start == null) ? Long.MIN_VALUE : start);
        builder.append("&end=");
        builder.append((end == null) ? Long.MIN_VALUE : end);
        query = builder.toString();
    }

    @NonNull
    @Override
    public final String getUrl() {
        // The UUID is placed into the path as given, without encoding, and the prebuilt query
        // string is appended after it.
        return baseUri + "/api/v1/devices/consumption/" + uuid + query;
    }

    @NonNull
    @Override
    public final Class<GetConsumptionResponse> getResponseClass() {
        return GetConsumptionResponse.class;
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
