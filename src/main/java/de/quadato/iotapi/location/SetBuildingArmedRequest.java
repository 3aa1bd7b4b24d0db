/*
 * Describes a POST that arms or disarms one building. The building id goes into the path and the
 * new state into the "enabled" query parameter. The body is empty, and the reply is read as one
 * object mapped to SetBuildingArmedResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class SetBuildingArmedRequest extends BaseRequest {
    private final String baseUri;
    private final String id;
    private final boolean value;

    public SetBuildingArmedRequest(@NonNull final String baseUri, @NonNull final String id,
                                   final boolean value) {
        this.baseUri = baseUri;
        this.id = id;
        this.value = value;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // For example, id "b1" with value true gives baseUri +
        // "/api/v1/location/buildings/armed/b1?enabled=true"; the id is inserted as given, and the
        // boolean is written as "true" or "false".
        return baseUri + "/api/v1/location/buildings/armed/" + id + "?enabled="
                + value;
    }

    @Override
    @NonNull
    public final Class<SetBuildingArmedResponse> getResponseClass() {
        return SetBuildingArmedResponse.class;
    }

    @Override
    public @NonNull
    final PayloadType getContentType() {
        return PayloadType.Empty;
    }

    @Override
    public @NonNull
    final HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    @Override
    public @NonNull
    final ResponseType getResponseType() {
        return ResponseType.Object;
    }
}
