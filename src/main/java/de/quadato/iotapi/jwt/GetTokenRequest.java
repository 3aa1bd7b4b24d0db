/*
 * Describes the POST request that asks the JWT endpoint for a token. The base URI, user name and
 * password given to the constructor become the request URL and a JSON body. The answer is read as
 * a single GetTokenResponse object. The overridden getters supply the URL, method, payload type,
 * response type and response class, and report the request as cacheable.
 */
package de.quadato.iotapi.jwt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetTokenRequest extends BaseRequest
{
	private String pwd;
	private String usr;
	private String baseUri;
	
	public GetTokenRequest(@NonNull String baseUri, @NonNull String usr, @NonNull String pwd)
	{
		this.baseUri = baseUri;
		this.usr = usr;
		this.pwd = pwd;
	}
	
	/**
	 * Static accessors that the anonymous payload object in getRequestObject uses to read the
	 * credentials of its enclosing request.
	 */
	public static String getPwd(final GetTokenRequest request)
	{
		return request.pwd;
	}
	
	public static String getUsr(final GetTokenRequest request)
	{
		return request.usr;
	}
	
	@Override
	public final boolean isCacheable()
	{
		return true;
	}
	
	@Override
	@NonNull
	public final String getUrl()
	{
		// Joins the stored base URI and the fixed JWT path on a fresh builder.
		return CoreUtils.appendTwoAndGet(new StringBuilder(), 
				this.baseUri,
				"/api/v1/jwt");
	}
	
	@Override
	@NonNull
	public final Class<GetTokenResponse> getResponseClass()
	{
		return GetTokenResponse.class;
	}
	
	@Override
	@NonNull
	public final ResponseType getResponseType()
	{
		return ResponseType.Object;
	}
	
	@Override
	@NonNull
	public final PayloadType getContentType()
	{
		return PayloadType.Json;
	}
	
	@Override
	@NonNull
	public final HttpMethod getMethod()
	{
		return HttpMethod.Post;
	}
	
	@Override
	@Nullable
	public final Object getRequestObject()
	{
		// Jackson serializes the two fields under their @JsonProperty names, giving a body like
		// {"username":"u","password":"p"}. A new payload object is built on each call.
		return new Object()
		{
			@JsonProperty("username")
			final String user = getUsr(GetTokenRequest.this);
			@JsonProperty("password")
			final String pass = getPwd(GetTokenRequest.this);
		};
	}
}
