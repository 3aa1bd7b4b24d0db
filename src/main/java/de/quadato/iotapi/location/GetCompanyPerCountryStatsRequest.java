/*
 * Describes a GET with PayloadType.None for one company's statistics within one country, answered
 * by a single GetCompanyPerCountryStatsResponse object. Its path is the per-city path without the
 * city segment, and both replies share the CompanyStatisticsEntry shape, so the two requests
 * differ only in URL depth.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetCompanyPerCountryStatsRequest extends BaseRequest
{
	private final String mBaseUri;
	private final String mCompanyId;
	private final String mCountryId;

	public GetCompanyPerCountryStatsRequest( @NonNull final String baseUri,
		@NonNull final String companyId,
		@NonNull final String countryId )
	{
		mBaseUri = baseUri;
		mCompanyId = companyId;
		mCountryId = countryId;
	}

	@NonNull
	@Override
	public final String getUrl()
	{
		// For example base B, company 7 and country DE give
		// B/api/v1/location/statistics/companies/7/DE, each value appended as given.
		return mBaseUri + "/api/v1/location/statistics/companies/" + mCompanyId + "/" + mCountryId;
	}

	@NonNull
	@Override
	public final Class<GetCompanyPerCountryStatsResponse> getResponseClass()
	{
		return GetCompanyPerCountryStatsResponse.class;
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
