package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class SearchAlarmDevicesRequest extends BaseRequest {

	@SuppressWarnings("MismatchedReadAndWriteOfArray")
	private SearchAlarmDevicesQuery criteria;
	@SuppressWarnings("MismatchedReadAndWriteOfArray")
	private String baseUri;

	/**
	 * Gets the full URL used to perform this request
	 *
	 * @return the full URL
	 */
	@NonNull
	@Override
	public final String getUrl() {
		// The criteria's toString supplies the query string, such as "page=0&size=100". A null
		// baseUri or criteria shows up as the text "null" in the URL.
		return this.baseUri + "/api/v1/devices/alarm?" + criteria;
	}

	/**
	 * Gets the Java class that should be used to deserialize the content response of this request
	 *
	 * @return a Java class used to deserialize the response to this request
	 */
	@NonNull
	@Override
	public final Class<SearchAlarmDevicesResponse> getResponseClass() {
		return SearchAlarmDevicesResponse.class;
	}

	/**
	 * Defines how the response content on this type of request will be handled
	 *
	 * @return the {@link ResponseType} to be applied when processing the response
	 */
	@NonNull
	@Override
	public final ResponseType getResponseType() {
		return ResponseType.Object;
	}

	/**
	 * Defines the type of payload that this request should send
	 *
	 * @return the {@link PayloadType} corresponding to this request payload
	 */
	@NonNull
	@Override
	public final PayloadType getContentType() {
		// A GET with no body; all parameters travel in the URL.
		return PayloadType.None;
	}

	/**
	 * Defines the HTTP method that should be used to perform this request
	 *
	 * @return the {@link HttpMethod} used to perform this request
	 */
	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Get;
	}
}
