/*
 * Describes a GET for the statistics of one company by id, read back as a single
 * GetCompanyStatsResponse object sharing the CompanyStatisticsEntry shape of the per-country and
 * per-city replies.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetCompanyStatsRequest extends BaseRequest
{
	private final String mBaseUri;
	private final String mId;

	public GetCompanyStatsRequest( @NonNull final String baseUri, @NonNull final String id )
	{
		mBaseUri = baseUri;
		mId = id;
	}

	@NonNull
	@Override
	public final String getUrl()
	{
		// For example base B and id 7 give B/api/v1/location/statistics/companies/7.
		return mBaseUri + "/api/v1/location/statistics/companies/" + mId;
	}

	@NonNull
	@Override
	public final Class<GetCompanyStatsResponse> getResponseClass()
	{
		return GetCompanyStatsResponse.class;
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
		// Unlike the sibling statistics requests, this one reports PayloadType.Empty rather than
		// None.
		return PayloadType.Empty;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod()
	{
		return HttpMethod.Get;
	}
}
