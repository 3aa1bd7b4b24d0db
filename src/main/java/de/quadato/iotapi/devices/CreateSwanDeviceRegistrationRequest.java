package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * The "Create Device Registration" request.
 */
class CreateSwanDeviceRegistrationRequest extends BaseRequest {

    /**
     * The key field holds the swanKey constructor argument.
     */
    private final String baseUri;
    private final String deviceId;
    private final String nodeRef;
    private final String key;
    private final String gatewayUuid;

    /**
     * Creates a new "Create Device Registration" instance.
     *
     * @param baseUri     The base URI of the api which will be joined with the call URI, never {@code null}
     * @param deviceId    The device id of the device to register, never {@code null}
     * @param nodeRef     The UUID of the node of the device to register, never {@code null}
     * @param gatewayUuid The UUID of the gateway to which the device should be connected, never {@code null}
     * @param swanKey     The SWAN key of the device, may be {@code null}
     */
    public CreateSwanDeviceRegistrationRequest(@NonNull String baseUri, @NonNull String deviceId, @NonNull String nodeRef, @NonNull String gatewayUuid, @Nullable String swanKey) {
        super();
        this.baseUri = baseUri;
        this.deviceId = deviceId;
        this.nodeRef = nodeRef;
        this.gatewayUuid = gatewayUuid;
        this.key = swanKey;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // Posts to the pre-registration endpoint, unlike the plain registration request, which
        // posts to /api/v1/devices/.
        return this.baseUri + "/api/v1/devices/preregister";
    }

    @Override
    @NonNull
    public final Class<CreateSwanDeviceRegistrationResponse> getResponseClass() {
        return CreateSwanDeviceRegistrationResponse.class;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.Json;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    @Override
    @Nullable
    public final Object getRequestObject() {
        // Arguments must follow the Payload parameter order: device, node, gateway, key. Swapping
        // them would send the gateway UUID under the wrong key.
        return new Payload(this.deviceId, this.nodeRef, this.gatewayUuid, this.key);
    }

    /**
     * The request body payload with raw data.
     *
     */
    @JsonClassDescription("PreregisterDeviceRequest")
    public static class Payload {
        @JsonProperty("deviceId")
        private final String deviceId;
        @JsonProperty("nodeRef")
        private final String nodeRef;
        /**
         * The gateway UUID is sent under the JSON key "parentId".
         */
        @JsonProperty("parentId")
        private final String gateway;
        @JsonProperty("key")
        private final String key;

        /**
         * Creates a request body payload.
         *
         * @param deviceId    The device id of the device to register, never {@code null}
         * @param nodeRef     The UUID of the node of the device to register, never {@code null}
         * @param gatewayUuid The UUID of the gateway to which the device should be connected, never {@code null}
         * @param swanKey     The SWAN key of the device, may be {@code null}
         */
        public Payload(String deviceId, String nodeRef, String gatewayUuid, @Nullable String swanKey) {
            super();
            this.deviceId = deviceId;
            this.nodeRef = nodeRef;
            this.gateway = gatewayUuid;
            // A null key is sent as an empty string, so "key" is always a string in the JSON and
            // never null.
            this.key = swanKey == null ? "" : swanKey;
        }
    }
}
