/*
 * Describes a DELETE with no body that removes one tenant-info record by id under baseUri, reading
 * the reply as DeleteTenantResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

class DeleteTenantRequest extends BaseRequest {

	private final String baseUri;
	private final String id;

	public DeleteTenantRequest(@NonNull final String baseUri, @NonNull final String id) {
		super();
		this.baseUri = baseUri;
		this.id = id;
	}

	@NonNull
	@Override
	public final String getUrl() {
		// The id is appended as given, so id 7 yields baseUri + "/api/v1/tenant-info/7".
		return baseUri + "/api/v1/tenant-info/" + id;
	}

	@NonNull
	@Override
	public final Class<DeleteTenantResponse> getResponseClass() {
		return DeleteTenantResponse.class;
	}

	@NonNull
	@Override
	public final PayloadType getContentType() {
		// No request body is sent with this DELETE.
		return PayloadType.None;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Delete;
	}


}
