/*
 * The reply is read as a single GetStructureResponse object shaped as a BuildingSummary, and the
 * URL is the building_structure path followed by the id given at construction.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * GET for one building structure by id.
 */
class GetStructureRequest extends BaseRequest
{
	private String mBaseUri;
	private String mId;

	/**
	 * Both values are stored as given and read only by getUrl.
	 */
	public GetStructureRequest(@NonNull String baseUri, @NonNull String id)
	{
		mBaseUri = baseUri;
		mId = id;
	}

	@NonNull
	@Override
	public final String getUrl()
	{
		// For example base B and id 5 give B/api/v1/location/building_structure/5.
		return mBaseUri + "/api/v1/location/building_structure/" + mId;
	}

	@NonNull
	@Override
	public final Class<GetStructureResponse> getResponseClass()
	{
		return GetStructureResponse.class;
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
