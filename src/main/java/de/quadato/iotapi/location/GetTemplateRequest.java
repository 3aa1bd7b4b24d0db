/*
 * Describes a GET with PayloadType.None for one location template by id, answered by a single
 * GetTemplateResponse object. The URL is built only from the base URI and id given at
 * construction.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetTemplateRequest extends BaseRequest
{
	private final String mBaseUri;
	private final String mId;

	public GetTemplateRequest( @NonNull final String baseUri, @NonNull final String id )
	{
		mBaseUri = baseUri;
		mId = id;
	}

	@NonNull
	@Override
	public final String getUrl()
	{
		// For example base B and id t1 give B/api/v1/location/templates/t1; the list request uses
		// the same path with no id segment.
		return mBaseUri + "/api/v1/location/templates/" + mId;
	}

	@NonNull
	@Override
	public final Class<GetTemplateResponse> getResponseClass()
	{
		return GetTemplateResponse.class;
	}

	@NonNull
	@Override
	public final ResponseType getResponseType()
	{
		return ResponseType.Object;
	}

	@NonNull
	@Override
	public final PayloadType getContentType()
	{
		return PayloadType.None;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Get;
	}
}
