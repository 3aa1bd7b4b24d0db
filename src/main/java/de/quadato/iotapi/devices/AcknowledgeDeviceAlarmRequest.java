/*
 * Describes a PUT request to the devices acknowledgeAlarm endpoint that acknowledges the alarm of
 * one device. The request framework reads the URL, method, JSON content type and object response
 * type from the getters. It serializes getRequestObject as the body and parses the reply into
 * AcknowledgeDeviceAlarmResponse. The body wraps the single device uuid in a one-element array,
 * for example {"deviceUuids":["abc"]}.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class AcknowledgeDeviceAlarmRequest extends BaseRequest {
    private final String baseUri;

    private final String id;

    /**
     * Creates a new instance of the {@link AcknowledgeDeviceAlarmRequest} class.
     *
     * @param baseUri The REST Api base uri.
     * @param id      The device's uuid.
     */
    public AcknowledgeDeviceAlarmRequest(@NonNull final String baseUri, @NonNull final String id) {
        super();
        this.baseUri = baseUri;
        this.id = id;
    }

    @Override
    @NonNull
    public final String getUrl() {
        return CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/api/v1/devices/acknowledgeAlarm"); //$NON-NLS-1$
    }

    @Override
    @NonNull
    public final Class<AcknowledgeDeviceAlarmResponse> getResponseClass() {
        return AcknowledgeDeviceAlarmResponse.class;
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
        return HttpMethod.Put;
    }

    @Override
    @Nullable
    public final Object getRequestObject() {
        // A new Payload is built on every call from the uuid given to the constructor.
        return new Payload(this.id);
    }

    public static final class Payload {

        /**
         * The array is private with no getter; Jackson still serializes it under the key
         * deviceUuids because of the annotation.
         */
        @JsonProperty("deviceUuids")
        private final String[] uuids;

        /**
         * Creates a new instance of the {@link Payload} class.
         *
         * @param uuid The device uuid.
         */
        public Payload(final String uuid) {
            // The wire format takes an array, but this request always sends exactly one uuid.
            this.uuids = new String[]{uuid};
        }
    }
}
