/*
 * Describes a GET with PayloadType.None that asks for node details for a set of uuids, carried as
 * repeated uuid query parameters. The reply is read as one GetStructureDetailsResponse object.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.common.util.StringUtil;

import java.util.Set;

class GetStructureDetailsRequest extends BaseRequest
{
	private String mBaseUri;
	/**
	 * The constructor stores the caller's set itself, not a copy, so changes made to it before
	 * getUrl runs show up in the URL.
	 */
	private Set<String> mUuidSet;

	@NonNull
	@Override
	public final String getUrl()
	{
		// An empty set leaves ".../location/nodes"; otherwise each uuid is a uuid parameter, e.g.
		// {"a","b"} gives ".../nodes?uuid=a&uuid=b", and set order decides their order.
		return mBaseUri + "/api/v1/location/nodes" + (mUuidSet.isEmpty() ? "" :
			"?uuid=" + StringUtil.joinCollection( mUuidSet, "&uuid=" ));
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
	 * Both arguments are needed non-null: getUrl calls isEmpty on the set and would throw on null.
	 */
	public GetStructureDetailsRequest(@NonNull String baseUri, @NonNull Set<String> uuids)
	{
		mBaseUri = baseUri;
		mUuidSet = uuids;
	}
}
