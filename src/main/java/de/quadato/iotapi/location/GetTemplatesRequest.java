/*
 * Describes a GET with PayloadType.None for location templates in one language, with
 * getResponseType reporting Object. The reply is a JSON array that GetTemplatesResponse turns into
 * a list of TemplateEntry items.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetTemplatesRequest extends BaseRequest
{
	private final String mBaseUri;
	private final String mLanguage;

	public GetTemplatesRequest( @NonNull final String baseUri, @NonNull final String language )
	{
		mBaseUri = baseUri;
		mLanguage = language;
	}

	@NonNull
	@Override
	public final String getUrl()
	{
		// The language is appended as given as the only query parameter, e.g. base B and language
		// de give B/api/v1/location/templates?language=de.
		return mBaseUri + "/api/v1/location/templates?language=" + mLanguage;
	}

	@NonNull
	@Override
	public final Class<GetTemplatesResponse> getResponseClass()
	{
		return GetTemplatesResponse.class;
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
