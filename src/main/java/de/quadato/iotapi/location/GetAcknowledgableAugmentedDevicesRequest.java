/*
 * Describes a GET for the augmented devices on the acknowledgeable path, with no parameters beyond
 * the base URI. The reply is read as GetAcknowledgableAugmentedDevicesResponse, mapped to its
 * implementation class. No request object is defined.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetAcknowledgableAugmentedDevicesRequest extends BaseRequest
{
    /**
     * Not final, but nothing in the class reassigns it after the constructor.
     */
    private String baseUri;

    public GetAcknowledgableAugmentedDevicesRequest(@NonNull String baseUri)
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
        // Joins the base URI with "/api/v1/location/devices/acknowledgeable" through
        // CoreUtils.appendTwoAndGet on a fresh StringBuilder. The path carries no id and no query
        // string.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/".concat("api/v1/location/devices/acknowledgeable")).toString();
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getResponseClass()
     */
    @Override
    @NonNull
    public final Class<GetAcknowledgableAugmentedDevicesResponse> getResponseClass()
    {
        return GetAcknowledgableAugmentedDevicesResponse.class;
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
        // PayloadType.None goes with the GET method. This class defines no request object to
        // serialize.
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
