/*
 * Describes the call that accepts a task. It is a GET with no body to the task's accept path, and
 * the single reply object is read as AcceptTaskResponse.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class AcceptTaskRequest extends BaseRequest {
	private final String baseUri;
	private final String uuid;

	/**
	 * Both strings are stored as given. baseUri is appended verbatim, so a trailing slash on it
	 * yields a double slash in the path.
	 */
	public AcceptTaskRequest(@NonNull String baseUri, @NonNull String uuid) {
		this.baseUri = baseUri;
		this.uuid = uuid;
	}

	@NonNull
	@Override
	public final String getUrl() {
		// For baseUri "B" and uuid "U" this yields "B/api/v1/tasks/U/accept".
		return new StringBuilder().append(baseUri).append("/api/v1/tasks/").append(uuid).append("/accept").toString();
	}

	@NonNull
	@Override
	public final Class<AcceptTaskResponse> getResponseClass() {
		return AcceptTaskResponse.class;
	}

	@NonNull
	@Override
	public final ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@NonNull
	@Override
	public final PayloadType getContentType() {
		return PayloadType.Empty;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod() {
		// The request goes out as a GET with an empty payload; only the path carries the task
		// UUID.
		return HttpMethod.Get;
	}
}
