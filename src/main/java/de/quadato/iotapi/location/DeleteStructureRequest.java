/*
 * Describes a DELETE with no body that removes one building structure, addressed by uuid under
 * baseUri, and reads the reply as DeleteStructureResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

class DeleteStructureRequest extends BaseRequest {

	private final String baseUri;
	private final String uuid;

	public DeleteStructureRequest(@NonNull final String baseUri, @NonNull final String uuid) {
		super();
		this.uuid = uuid;
		this.baseUri = baseUri;
	}

	@NonNull
	@Override
	public final String getUrl() {
		// The uuid is appended as given, so uuid abc yields baseUri +
		// "/api/v1/location/building_structure/abc"; this path uses an underscore where
		// tenant-info uses a hyphen.
		return baseUri + "/api/v1/location/building_structure/" + uuid;
	}

	@NonNull
	@Override
	public final Class<DeleteStructureResponse> getResponseClass() {
		return DeleteStructureResponse.class;
	}

	@NonNull
	@Override
	public final PayloadType getContentType() {
		return PayloadType.None;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Delete;
	}

}
