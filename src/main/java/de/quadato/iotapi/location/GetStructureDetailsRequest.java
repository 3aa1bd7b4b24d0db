package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.common.util.StringUtil;

import java.util.Set;

/**
 * GET for node details, optionally narrowed by a set of uuids.
 */
class GetStructureDetailsRequest extends BaseRequest
{
	private String mBaseUri;
	private Set<String> mUuidSet;

	@NonNull
	@Override
	public final String getUrl()
	{
		// An empty set leaves ".../location/nodes"; otherwise uuids are joined with "&" straight
		// after "nodes", without "?" or "/", e.g. {"a","b"} gives ".../nodesa&b", and set order
		// decides their order.
		return mBaseUri + "/api/v1/location/nodes" + (mUuidSet.isEmpty() ? "" :
			StringUtil.joinCollection( mUuidSet, "&" ));
	}

	@NonNull
	@Override
	public final Class<GetStructureDetailsResponse> getResponseClass()
	{
		return GetStructureDetailsResponse.class;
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

	/**
	 * No field is ever set, so getUrl has no values to build from.
	 */
	public GetStructureDetailsRequest()
	{
		// Construction always fails; the fields are never assigned
		throw null;
	}
}
