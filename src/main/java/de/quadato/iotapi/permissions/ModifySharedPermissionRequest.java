/*
 * Describes a PUT that replaces the sharing permissions of one resource with a
 * ModifySharedRightsRequest sent as JSON. Everything is fixed at construction, and the reply is
 * bound as a UserRight.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.JacksonParserFactory;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class ModifySharedPermissionRequest extends BaseRequest {

	private final ModifySharedRightsRequest payload;
	/**
	 * All three are final and required non-null by the constructor annotations.
	 */
	private final String baseUri, uuid;

	public ModifySharedPermissionRequest(@NonNull final String baseUri, @NonNull final String uuid, @NonNull final ModifySharedRightsRequest request) {
		this.baseUri = baseUri;
		this.payload = request;
		this.uuid = uuid;
	}

	@NonNull
	@Override
	public final String getUrl() {
		// Plain string concatenation: with baseUri "B" and uuid "u1" the result is
		// "B/api/v1/sharing/resource-permissions/u1".
		return this.baseUri+"/api/v1/sharing/resource-permissions/"+uuid;
	}

	@NonNull
	@Override
	public final Class<ModifySharedPermissionResponse> getResponseClass() {
		return ModifySharedPermissionResponse.class;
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
		// Put, with a Json payload, sends the whole rights object for the resource.
		return HttpMethod.Put;
	}

	@Nullable
	@Override
	public final Object getRequestObject() {
		// Runs the payload through the shared JacksonParserFactory serializer, then returns the
		// payload object itself, not a string.
		JacksonParserFactory.getInstance().serialize(this.payload);
		return this.payload;
	}
}
