/*
 * Describes the call that revokes an ownership transfer. It is a POST with no body to the
 * transfer's revoke path, and the single reply object is read as AbortOwnershipTransferResponse.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class AbortOwnershipTransferRequest extends BaseRequest {
	private final String baseUri;
	private final String uuid;

	/**
	 * Both strings are stored as given. baseUri is appended verbatim, so a trailing slash on it
	 * yields a double slash in the path.
	 */
	public AbortOwnershipTransferRequest(@NonNull String baseUri, @NonNull String uuid) {
		this.baseUri = baseUri;
		this.uuid = uuid;
	}

	@NonNull
	@Override
	public final String getUrl() {
		// For baseUri "B" and uuid "U" this yields "B/api/v1/ownership-transfers/U/revoke".
		return new StringBuilder().append(baseUri).append("/api/v1/ownership-transfers/")
				.append(uuid).append("/revoke").toString();
	}

	@NonNull
	@Override
	public final Class<AbortOwnershipTransferResponse> getResponseClass() {
		return AbortOwnershipTransferResponse.class;
	}

	@NonNull
	@Override
	public final ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@NonNull
	@Override
	public final PayloadType getContentType() {
		// No request body is sent; the UUID in the path is the only input to the call.
		return PayloadType.Empty;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Post;
	}
}
