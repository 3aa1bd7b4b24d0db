/*
 * Describes a GET for one augmented device by id, without a request object. The reply is read as
 * GetAugmentedDeviceResponse, which its interface maps to
 * GetAugmentedDeviceResponseImplementation.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetAugmentedDeviceRequest extends BaseRequest
{
    /**
     * Both fields are assigned only in the constructor, even though they are not final.
     */
    private String id;
    private String baseUri;

    public GetAugmentedDeviceRequest(@NonNull String baseUri, @NonNull String id)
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
        // The id is appended by plain concatenation, so base "B" and id "x9" give
        // "B/api/v1/location/devices/x9". An id that contains a slash adds further path segments.
        return this.baseUri + "/api/v1/location/devices/" + this.id;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getResponseClass()
     */
    @Override
    @NonNull
    public final Class<GetAugmentedDeviceResponse> getResponseClass()
    {
        return GetAugmentedDeviceResponse.class;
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
        // None goes with the GET method, and no request object is defined for this call.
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
