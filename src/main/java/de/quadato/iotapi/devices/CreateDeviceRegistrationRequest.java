package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * The "Create Device Registration" request. Registers a device.
 */
class CreateDeviceRegistrationRequest extends BaseRequest {

    /**
     * All constructor values are final, so each request object describes exactly one registration
     * call.
     */
    private final String baseUri;
    private final String deviceId;
    private final String nodeRef;
    private final String accountNumber;

    /**
     * Creates a new "Create Device Registration" instance.
     *
     * @param baseUri       The base URI of the api which will be joined with the call URI, never {@code null}
     * @param deviceId      The device id of the device to register, never {@code null}
     * @param nodeRef       The UUID of the node of the device to register, never {@code null}
     * @param accountNumber The account number for attaching a device to a customer account. May be {@code null}
     */
    public CreateDeviceRegistrationRequest(@NonNull String baseUri, @NonNull String deviceId, @NonNull String nodeRef, @Nullable String accountNumber) {
        super();
        this.baseUri = baseUri;
        this.deviceId = deviceId;
        this.nodeRef = nodeRef;
        this.accountNumber = accountNumber;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // The trailing slash is part of the path. The base URI is expected to have no trailing
        // slash, or a double slash results.
        return this.baseUri + "/api/v1/devices/";
    }

    @Override
    @NonNull
    public final Class<CreateDeviceRegistrationResponse> getResponseClass() {
        return CreateDeviceRegistrationResponse.class;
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
        // A new payload is built on every call. accountNumber may be null and is passed through
        // unchanged, serialized under the key "account".
        return new Payload(this.deviceId, this.nodeRef, this.accountNumber);
    }

    /**
     * The request body payload with raw data.
     *
     */
    public static final class Payload {
        /**
         * The JSON keys come from these annotations. The fields have no getters and are read only
         * by the serializer.
         */
        @JsonProperty("deviceId")
        private final String deviceId;
        @JsonProperty("nodeRef")
        private final String nodeRef;
        /**
         * The JSON key is "account", not "accountNumber".
         */
        @JsonProperty("account")
        private final String account;

        /**
         * Creates a request body payload.
         *
         * @param deviceId The device id of the device to register, never {@code null}
         * @param nodeRef  The UUID of the node of the device to register, never {@code null}
         * @param account  The account number for attaching a device to a customer account. May be {@code null}
         */
        public Payload(String deviceId, String nodeRef, String account) {
            super();
            this.deviceId = deviceId;
            this.nodeRef = nodeRef;
            this.account = account;
        }
    }
}
