/*
 * Describes a GET for the list of all buildings, with no id and no request object. The reply is
 * read as GetBuildingsResponse, a List of BuildingEntry that GetBuildingsResponseImplementation
 * fills from a JSON array.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetBuildingsRequest extends BaseRequest
{
    /**
     * The only state. It is not final, yet it is assigned only in the constructor.
     */
    private String baseUri;

    public GetBuildingsRequest(@NonNull String baseUri)
    {
        this.baseUri = baseUri;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getUrl()
     */
    @Override
    @NonNull
    public final String getUrl()
    {
        // Joins the base URI with "/api/v1/location/buildings" through CoreUtils.appendTwoAndGet.
        // This is the collection path without an id.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/".concat("api/v1/location/buildings")).toString();
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getResponseClass()
     */
    @Override
    @NonNull
    public final Class<GetBuildingsResponse> getResponseClass()
    {
        return GetBuildingsResponse.class;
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
        // None, since this GET defines no request object.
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
