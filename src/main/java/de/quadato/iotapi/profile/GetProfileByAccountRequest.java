/*
 * Describes a GET call that fetches the profile belonging to one account id and sends no request
 * body. The base URI and id are fixed at construction, and getPath joins them into the request
 * path on each call. The reply is expected as one JSON object and is read into the profile
 * response class.
 */
package de.quadato.iotapi.profile;

import androidx.annotation.NonNull;

import de.quadato.common.controller.BaseRequest;
import de.quadato.common.controller.PayloadType;
import de.quadato.common.controller.ResponseType;
import de.quadato.common.types.web.HttpMethod;

import util.UriJoiner;

class GetProfileByAccountRequest extends BaseRequest {
	
	private final String baseUri, id;
	
	public GetProfileByAccountRequest( @NonNull final String baseUri, @NonNull final String id) {
		this.baseUri = baseUri;
		this.id = id;
	}
	
	@NonNull
	@Override
	public final String getPath() {
		final StringBuilder path = new StringBuilder();
		UriJoiner.join(path, baseUri, "/api/v1/profiles/byAccountId", "/");
		// The id is appended unchanged after the joined prefix, so it forms the last path segment.
		path.append(this.id);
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
	public final Class<GetProfileByAccountResponse> getResponseClass() {
		return GetProfileByAccountResponse.class;
	}

}
