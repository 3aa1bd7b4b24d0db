/*
 * Describes a POST that arms or disarms a building structure node. The id goes into the path and
 * the new state into the "enabled" query parameter. The body is empty, and the reply is read as
 * one object mapped to SetStructureArmedResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class SetStructureArmedRequest extends BaseRequest {
    private final String baseUri;
    private final String id;
    private final boolean value;

    public SetStructureArmedRequest(@NonNull final String baseUri, @NonNull final String id, final boolean value) {
        this.baseUri = baseUri;
        this.id = id;
        this.value = value;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // For example, id "s7" with value false gives baseUri +
        // "/api/v1/location/building_structure/armed/s7?enabled=false"; the id is inserted as
        // given.
        return baseUri + "/api/v1/location/building_structure/armed/" + id + "?enabled="
                + value;
    }

    @Override
    @NonNull
    public final Class<SetStructureArmedResponse> getResponseClass() {
        return SetStructureArmedResponse.class;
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
