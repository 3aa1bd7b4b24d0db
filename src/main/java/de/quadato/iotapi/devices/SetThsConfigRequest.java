/*
 * Builds a POST that sends a THS configuration for one device as JSON to the THS config endpoint
 * and reads the JSON object reply as SetThsConfigResponse.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class SetThsConfigRequest extends BaseRequest {
    private final String baseUri;
    private final THSConfig payload;

    public SetThsConfigRequest(@NonNull final String baseUri, @NonNull final String deviceUuid, @NonNull final THSConfig content) {
        this.baseUri = baseUri;
        // A new THSConfigImplementation is built from deviceUuid and the given content, so the
        // body is that object rather than content itself.
        this.payload = new THSConfigImplementation(deviceUuid, content);
    }

    @Override
    @NonNull
    public final String getUrl() {
        // The fixed path "/api/v1/devices/thsConfig" is combined with baseUri by
        // CoreUtils.appendTwoAndGet.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/devices/thsConfig");
    }

    @Override
    @NonNull
    public final Class<SetThsConfigResponse> getResponseClass() {
        return SetThsConfigResponse.class;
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
        // Returns the object built in the constructor, and each call gives the same instance.
        return this.payload;
    }
}
