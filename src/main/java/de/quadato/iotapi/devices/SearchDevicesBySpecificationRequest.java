/*
 * Describes a POST request that searches devices by a specification id passed in the query string;
 * no body is sent and the reply is read as a JSON list into SearchDevicesBySpecificationResponse.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class SearchDevicesBySpecificationRequest extends BaseRequest {
    private String baseUri;
    private String spec;

    public SearchDevicesBySpecificationRequest(@NonNull String baseUri, @NonNull String spec) {
        this.baseUri = baseUri;
        this.spec = spec;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // With baseUri "B" and spec "S" the result is "B/api/v1/devices/search/spec?uuid=S"; spec
        // is appended as given.
        return baseUri + "/api/v1/devices/search/spec" + "?uuid=" + spec;
    }

    @Override
    @NonNull
    public final Class<SearchDevicesBySpecificationResponse> getResponseClass() {
        return SearchDevicesBySpecificationResponse.class;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.List;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        // None matches the lack of a request body, because the spec travels only in the URL.
        return PayloadType.None;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Post;
    }
}
