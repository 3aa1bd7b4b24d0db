/*
 * Describes a GET with PayloadType.None for tenant information of one node, answered by a
 * GetTenantsResponse collection. Unlike the other requests in this package, it targets tenant-info
 * directly under api/v1 rather than the location path.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetTenantsRequest extends BaseRequest
{
	private final String mBaseUri;
	private final String mId;

	public GetTenantsRequest( @NonNull final String baseUri, @NonNull final String id )
	{
		mBaseUri = baseUri;
		mId = id;
	}

	@NonNull
	@Override
	public final String getUrl()
	{
		// The id becomes the nodeUuid query value as given, e.g. base B and id n1 give
		// B/api/v1/tenant-info?nodeUuid=n1.
		return mBaseUri + "/api/v1/tenant-info?nodeUuid=" + mId;
	}

	@NonNull
	@Override
	public final Class<GetTenantsResponse> getResponseClass()
	{
		return GetTenantsResponse.class;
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
