/*
 * Describes a GET with PayloadType.None for the statistics of one node by id, answered by a single
 * GetNodeStatsResponse object. Unlike the company requests, it uses the singular node path
 * segment.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetNodeStatsRequest extends BaseRequest
{
	private final String mBaseUri;
	private final String mId;

	public GetNodeStatsRequest( @NonNull final String baseUri, @NonNull final String id )
	{
		mBaseUri = baseUri;
		mId = id;
	}

	@NonNull
	@Override
	public final String getUrl()
	{
		// For example base B and id 42 give B/api/v1/location/statistics/node/42; the id is
		// appended as given.
		return mBaseUri + "/api/v1/location/statistics/node/" + mId;
	}

	@NonNull
	@Override
	public final Class<GetNodeStatsResponse> getResponseClass()
	{
		return GetNodeStatsResponse.class;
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
