/*
 * Describes a GET with PayloadType.None for one company's statistics narrowed to a country and a
 * city, read back as a single GetCompanyPerCityStatsResponse object. The base URI and the three
 * path values are fixed at construction, so every getUrl call on one instance yields the same
 * string.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetCompanyPerCityStatsRequest extends BaseRequest
{
	private final String mBaseUri;
	private final String mId;
	private final String mCountry;
	private final String mCity;

	public GetCompanyPerCityStatsRequest( @NonNull final String baseUri,
		@NonNull final String id,
		@NonNull final String country,
		@NonNull final String city )
	{
		mBaseUri = baseUri;
		mId = id;
		mCountry = country;
		mCity = city;
	}

	@NonNull
	@Override
	public final String getUrl()
	{
		// Values go in as given, e.g. base B, id 7, country DE and city Berlin give
		// B/api/v1/location/statistics/companies/7/DE/Berlin.
		return mBaseUri + "/api/v1/location/statistics/companies/" + mId + "/" + mCountry + "/" + mCity;
	}

	@NonNull
	@Override
	public final Class<GetCompanyPerCityStatsResponse> getResponseClass()
	{
		return GetCompanyPerCityStatsResponse.class;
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
