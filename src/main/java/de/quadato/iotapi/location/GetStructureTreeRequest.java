/*
 * Describes a GET for the structure tree under one building, read back as a single
 * GetStructureTreeResponse object. Its payload type comes from BaseRequest, because getContentType
 * is inherited rather than overridden.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetStructureTreeRequest extends BaseRequest
{
	private final String mBaseUri;
	private final String mBuilding;
	private final String mStructure;

	public GetStructureTreeRequest( @NonNull final String baseUri,
		@NonNull final String building,
		@NonNull final String structure )
	{
		mBaseUri = baseUri;
		mBuilding = building;
		mStructure = structure;
	}

	@NonNull
	@Override
	public final String getUrl()
	{
		// Building and structure form two path segments joined by a char slash, e.g. base B,
		// building 3 and structure 9 give B/api/v1/location/buildings/3/9.
		return mBaseUri + "/api/v1/location/buildings/" + mBuilding + '/' + mStructure;
	}

	@NonNull
	@Override
	public final Class<GetStructureTreeResponse> getResponseClass()
	{
		return GetStructureTreeResponse.class;
	}

	@NonNull
	@Override
	public final ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod()
	{
		return HttpMethod.Get;
	}
}
