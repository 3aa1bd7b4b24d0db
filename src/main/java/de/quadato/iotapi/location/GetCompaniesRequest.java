/*
 * Describes a GET for company statistics with PayloadType.None, answered by one object read as
 * GetCompaniesStatisticsResponse; only the URL varies, and it depends solely on the base URI fixed
 * at construction.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetCompaniesRequest extends BaseRequest
{
	private final String mBaseUri;

	public GetCompaniesRequest( @NonNull final String baseUri )
	{
		mBaseUri = baseUri;
	}

	@NonNull
	@Override
	public final String getUrl()
	{
		// The helper receives a fresh StringBuilder on each call, so no builder contents carry
		// over from one call to the next.
		return CoreUtils.appendTwoAndGet( new StringBuilder(), mBaseUri, "/api/v1/location/statistics/companies" );
	}

	@NonNull
	@Override
	public final Class<GetCompaniesStatisticsResponse> getResponseClass()
	{
		return GetCompaniesStatisticsResponse.class;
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
