/*
 * Sends a PUT to the fixed provider path with a JSON body that identifies the provider by uuid.
 * The body repeats the provider's name, account, host and port. The reply is deserialized as
 * UpdateProviderResponse into a provider entry.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class UpdateProviderRequest extends BaseRequest {

	private final String baseUri;
	private final String id;
	private final IProvider data;

	public UpdateProviderRequest( final @NonNull String baseUri, final @NonNull String id, final @NonNull IProvider data ) {
		this.id = id;
		this.data = data;
		this.baseUri = baseUri;
	}

	@Override
	public final @NonNull String getUrl() {
		// The provider's uuid travels in the body, not in this fixed path.
		return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri,"/api/v1/provider");
	}

	@Override
	public final @NonNull Class<UpdateProviderResponse> getResponseClass() {
		return UpdateProviderResponse.class;
	}

	@Override
	public final @NonNull ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@Override
	public final @NonNull PayloadType getContentType() {
		return PayloadType.Json;
	}

	@Override
	public final @NonNull HttpMethod getMethod() {
		return HttpMethod.Put;
	}

	@Override
	public final @Nullable Object getRequestObject() {
		// Built anew on each call, so it copies data's values as they are at that moment, not as
		// they were at construction.
		return new Payload( id, data );
	}

	@JsonClassDescription( value = "UpdateProviderRequest" )
	public static class Payload extends Provider {

		@JsonProperty( value = "uuid" )
		private final String uuid;

		/**
		 * Fills the fields inherited from Provider through its setters and adds uuid beside them.
		 */
		public Payload( final @NonNull String uuid, final @NonNull IProvider data ) {
			this.uuid = uuid;
			setName( data.getName() );
			setAccount( data.getAccount() );
			setHost( data.getHost() );
			setPort( data.getPort() );
		}
	}
}
