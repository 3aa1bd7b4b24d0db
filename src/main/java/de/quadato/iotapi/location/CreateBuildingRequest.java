/*
 * Describes a POST that sends a Building as JSON to the buildings endpoint under baseUri and
 * expects a single object back, read as CreateBuildingResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class CreateBuildingRequest extends BaseRequest {

	private final String baseUri;
	private final Building payload;

	public CreateBuildingRequest(@NonNull final String baseUri, @NonNull final Building building) {
		super();
		this.baseUri = baseUri;
		this.payload = building;
	}

	@NonNull
	@Override
	public final String getUrl() {
		// Builds the URL from baseUri and the buildings path with CoreUtils.appendTwoAndGet, using
		// a fresh StringBuilder on each call.
		return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/location/buildings");
	}

	@NonNull
	@Override
	public final Class<CreateBuildingResponse> getResponseClass() {
		return CreateBuildingResponse.class;
	}

	@NonNull
	@Override
	public final ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@NonNull
	@Override
	public final PayloadType getContentType() {
		return PayloadType.Json;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Post;
	}

	@Nullable
	@Override
	public final Object getRequestObject() {
		// The Building is handed back unchanged, for the request layer to encode as JSON per
		// getContentType.
		return payload;
	}

}
