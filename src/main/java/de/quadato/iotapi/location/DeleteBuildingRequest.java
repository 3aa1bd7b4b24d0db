/*
 * Describes a DELETE with no body for one building, addressed by uuid under baseUri, whose reply
 * is read as DeleteBuildingResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

class DeleteBuildingRequest extends BaseRequest {

	private final String baseUri;
	private final String uuid;

	public DeleteBuildingRequest(@NonNull final String baseUri, @NonNull final String uuid) {
		super();
		this.uuid = uuid;
		this.baseUri = baseUri;
	}

	@NonNull
	@Override
	public final String getUrl() {
		// The uuid is appended as given, so uuid abc yields baseUri +
		// "/api/v1/location/buildings/abc".
		return baseUri + "/api/v1/location/buildings/" + uuid;
	}

	@NonNull
	@Override
	public final Class<DeleteBuildingResponse> getResponseClass() {
		return DeleteBuildingResponse.class;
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
