/*
 * Describes a GET for one building by id, without a request object. The reply is read as
 * GetBuildingResponse, whose interface maps it to GetBuildingResponseImplementation, a
 * BuildingTree.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetBuildingRequest extends BaseRequest
{
    private final String id;
    private final String baseUri;

    public GetBuildingRequest(@NonNull String baseUri, @NonNull String id)
    {
        this.id = id;
        this.baseUri = baseUri;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getUrl()
     */
    @Override
    @NonNull
    public final String getUrl()
    {
        // Concatenates the parts as they are: base "B" and id "b1" give
        // "B/api/v1/location/buildings/b1". The summary request instead puts "summary/" before the
        // id.
        return this.baseUri + "/api/v1/location/buildings/" + this.id;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getResponseClass()
     */
    @Override
    @NonNull
    public final Class<GetBuildingResponse> getResponseClass()
    {
        // The interface is returned here, and the @JsonDeserialize annotation on it names the
        // concrete class to build.
        return GetBuildingResponse.class;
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
        // No payload, matching the GET method.
        return PayloadType.None;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getMethod()
     */
    @Override
    @NonNull
    public final HttpMethod getMethod()
    {
        return HttpMethod.Get;
    }
}
