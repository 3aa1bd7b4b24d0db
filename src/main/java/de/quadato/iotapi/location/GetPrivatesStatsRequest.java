/*
 * Describes a GET with PayloadType.None for private-housing statistics, answered by one
 * GetPrivatesStatsResponse object. Like the all-companies request, it takes no id, so its URL
 * depends only on the base URI.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetPrivatesStatsRequest extends BaseRequest
{
	private final String mBaseUri;

	public GetPrivatesStatsRequest( @NonNull final String baseUri )
	{
		mBaseUri = baseUri;
	}

	@NonNull
	@Override
	public final String getUrl()
	{
		// A new StringBuilder is passed on every call, so the helper starts from an empty buffer
		// each time.
		return CoreUtils.appendTwoAndGet( new StringBuilder(), mBaseUri,
			"/api/v1/location/statistics/private" );
	}

	@NonNull
	@Override
	public final Class<GetPrivatesStatsResponse> getResponseClass()
	{
		return GetPrivatesStatsResponse.class;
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
	public final HttpMethod getMethod()
	{
		return HttpMethod.Get;
	}
}
