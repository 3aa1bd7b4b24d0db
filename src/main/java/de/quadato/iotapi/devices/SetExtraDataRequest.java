/*
 * Describes a POST that sends an ExtraData object to the device extra-data endpoint and reads the
 * JSON object reply as SetExtraDataResponse. Unlike the other requests here it does not override
 * getContentType, so BaseRequest's default applies.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class SetExtraDataRequest extends BaseRequest {
    private final String baseUri;
    private final ExtraData extraData;

    /**
     * Initializes a request that sets extra data.
     *
     * @param baseUri   URI to use
     * @param extraData data to set
     */
    public SetExtraDataRequest(@NonNull String baseUri, @NonNull final ExtraData extraData) {
        this.baseUri = baseUri;
        this.extraData = extraData;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // CoreUtils.appendTwoAndGet is given baseUri and the fixed path in that order, with a
        // fresh builder on each call.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/devices/extra");
    }

    @Override
    @NonNull
    public final Class<SetExtraDataResponse> getResponseClass() {
        return SetExtraDataResponse.class;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    @Nullable
    @Override
    public final Object getRequestObject() {
        // The same ExtraData instance passed to the constructor is returned as the body.
        return extraData;
    }
}
