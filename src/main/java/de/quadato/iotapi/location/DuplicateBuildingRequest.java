/*
 * Describes a POST that asks the server to duplicate a building. The URL is the base URI plus the
 * fixed duplicate path, and the body is a JSON object that carries only the building UUID. The
 * reply is read as DuplicateBuildingResponse, which its interface maps to
 * DuplicateBuildingResponseImplementation. The base URI and the UUID are fixed at construction,
 * and every getter derives its value from them or returns a constant.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class DuplicateBuildingRequest extends BaseRequest
{
    private final String baseUri;
    private final String uuid;

    public DuplicateBuildingRequest(@NonNull String baseUri, @NonNull String uuid)
    {
        this.uuid = uuid;
        this.baseUri = baseUri;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getUrl()
     */
    @Override
    @NonNull
    public final String getUrl()
    {
        // The "/".concat gives "/api/v1/location/buildings/duplicate", so the path part always
        // starts with a slash. The UUID travels in the body, not in the URL.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/".concat("api/v1/location/buildings/duplicate")).toString();
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getResponseClass()
     */
    @Override
    @NonNull
    public final Class<DuplicateBuildingResponse> getResponseClass()
    {
        return DuplicateBuildingResponse.class;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getResponseType()
     */
    @Override
    @NonNull
    public final ResponseType getResponseType()
    {
        return ResponseType.Object;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getContentType()
     */
    @Override
    @NonNull
    public final PayloadType getContentType()
    {
        return PayloadType.Json;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getMethod()
     */
    @Override
    @NonNull
    public final HttpMethod getMethod()
    {
        return HttpMethod.Post;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getRequestObject()
     */
    @Nullable
    @Override
    public final Object getRequestObject()
    {
        // Each call makes a new anonymous object whose annotated field Jackson writes out, so uuid
        // "b1" is sent as {"buildingUuid":"b1"}.
        return new Object() {
            @JsonProperty(value = "buildingUuid")
            public final String buildingUuid = DuplicateBuildingRequest.this.uuid;
        };
    }
}
