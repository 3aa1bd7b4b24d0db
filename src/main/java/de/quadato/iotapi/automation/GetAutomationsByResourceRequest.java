/*
 * Describes the GET that fetches the automations of one resource, with the type and UUID in the
 * URL. It sends no request body and reads the reply as one GetAutomationsByResourceResponse
 * object.
 */
package de.quadato.iotapi.automation;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.iotapi.permissions.ResourceType;

class GetAutomationsByResourceRequest extends BaseRequest {

	private final String baseUri;
	private final ResourceType type;
	private final String uuid;

	/**
	 * Takes the UUID before the type, unlike the controller method that calls it.
	 */
	public GetAutomationsByResourceRequest(@NonNull String baseUri, @NonNull String uuid, @NonNull ResourceType type) {
		super();
		this.baseUri = baseUri;
		this.type = type;
		this.uuid = uuid;
	}

	@NonNull
	@Override
	public final String getUrl() {
		// Same path that the diff request writes to with PUT.
		return this.baseUri + "/api/v1/automation/byResource/" + this.type.getValue() + "/" + this.uuid;
	}

	@NonNull
	@Override
	public final Class<GetAutomationsByResourceResponse> getResponseClass() {
		return GetAutomationsByResourceResponse.class;
	}

	@NonNull
	@Override
	public final ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@NonNull
	@Override
	public final PayloadType getContentType() {
		return PayloadType.None;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Get;
	}
}
