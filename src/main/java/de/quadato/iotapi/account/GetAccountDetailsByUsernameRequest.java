/*
 * Describes a GET call that fetches account details for a single user name and sends no request
 * body. The base URI and user name are fixed at construction, and getPath combines them into the
 * request path on each call. The reply is expected as one JSON object and is read into the
 * response class named at the end.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import de.quadato.common.controller.BaseRequest;
import de.quadato.common.controller.PayloadType;
import de.quadato.common.controller.ResponseType;
import de.quadato.common.types.web.HttpMethod;

import util.UriJoiner;

class GetAccountDetailsByUsernameRequest extends BaseRequest {
	
	private final String baseUri, user;
	
	public GetAccountDetailsByUsernameRequest( @NonNull final String baseUri, @NonNull final String user) {
		this.baseUri = baseUri;
		this.user = user;
	}
	
	@NonNull
	@Override
	public final String getPath() {
		final StringBuilder path = new StringBuilder();
		UriJoiner.join(path, baseUri, "/api/v1/account_details/account/byCognitoUserName", "/");
		// The user name is appended unchanged after the joined prefix, so it becomes the final
		// path segment.
		path.append(this.user);
		return path.toString();
	}
	
	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Get;
	}
	
	@SuppressWarnings("unused")
	@NonNull
	@Override
	public final ResponseType getResponseType() {
		return ResponseType.Object;
	}
	
	@NonNull
	@Override
	public final PayloadType getPayloadType() {
		return PayloadType.None;
	}

	@NonNull
	@Override
	public final Class<GetAccountDetailsByUsernameResponse> getResponseClass() {
		return GetAccountDetailsByUsernameResponse.class;
	}

}
