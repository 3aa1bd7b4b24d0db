/*
 * Describes a GET for the statistics of one building, without a request object. The reply is read
 * as GetBuildingStatsResponse, a BuildingStatisticsEntry mapped to
 * GetBuildingStatsResponseImplementation.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetBuildingStatsRequest extends BaseRequest
{
    /**
     * Both fields are final and set once in the constructor, so the order of the two assignments
     * there has no effect.
     */
    private final String baseUri;
    private final String id;

    public GetBuildingStatsRequest(@NonNull String baseUri, @NonNull String id)
    {
        this.baseUri = baseUri;
        this.id = id;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getUrl()
     */
    @Override
    @NonNull
    public final String getUrl()
    {
        // The id follows "statistics/building/" directly: base "B" with id "b1" gives
        // "B/api/v1/location/statistics/building/b1". The all-buildings variant uses
        // "statistics/tree" instead.
        return this.baseUri + "/api/v1/location/statistics/building/" + this.id;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getResponseClass()
     */
    @NonNull
    @Override
    public final Class<GetBuildingStatsResponse> getResponseClass()
    {
        return GetBuildingStatsResponse.class;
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
        // No payload, as suits a GET.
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
