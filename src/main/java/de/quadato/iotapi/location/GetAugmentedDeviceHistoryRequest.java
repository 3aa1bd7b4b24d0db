/*
 * Describes a GET for the history of one augmented device, driven by a DeviceHistoryQuery. The
 * query supplies both the device UUID in the path and the text after the question mark. The reply
 * is read as GetAugmentedDeviceHistoryResponse, and no request object is defined.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.iotapi.devices.DeviceHistoryQuery;

class GetAugmentedDeviceHistoryRequest extends BaseRequest
{
    private final String baseUri;
    private final DeviceHistoryQuery query;

    public GetAugmentedDeviceHistoryRequest(@NonNull String baseUri, @NonNull DeviceHistoryQuery query)
    {
        this.baseUri = baseUri;
        this.query = query;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getUrl()
     */
    @Override
    @NonNull
    public final String getUrl()
    {
        // Uses plain string concatenation, so the query's toString output becomes the query string
        // as it is, and a null uuid would appear as the text "null". With base "B" and uuid "d7",
        // the URL starts "B/api/v1/location/devices/d7/history?".
        return this.baseUri + "/api/v1/location/devices/" + this.query.uuid + "/history?" + this.query;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getResponseClass()
     */
    @Override
    @NonNull
    public final Class<GetAugmentedDeviceHistoryResponse> getResponseClass()
    {
        return GetAugmentedDeviceHistoryResponse.class;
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
