/*
 * Builds a provider test request whose shape depends only on the port. A null or negative port
 * selects a GET with no body on a path that inserts the id segment. Any other port selects a POST
 * to the fixed test path with a JSON body of account, host and port. The URL, method, content type
 * and body all branch on the same port < 0 test.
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

class TestProviderRequest extends BaseRequest {

	private final String baseUri;

	private final String id;

	private final String account;

	private final String host;

	private final int port;

	public TestProviderRequest(
		final @NonNull String baseUri, final @Nullable String account, final @Nullable String host,
		final @Nullable Integer port)
	{
		this.baseUri = baseUri;
		// A null port becomes -1. Any negative value also drops account and host, so the payload
		// branch is never reached with them.
		this.port = port != null ? port : -1;
		if (this.port < 0) {
			this.id = null;
			this.account = null;
			this.host = null;
		} else {
			this.id = null;
			this.account = account;
			this.host = host;
		}
	}

	@Override
	public final @NonNull String getUrl() {
		// {id} * optional
		final StringBuilder sb = new StringBuilder();
		sb.append( baseUri );
		sb.append( "/api/v1/provider" );
		// A negative port puts the id segment between provider and /test; otherwise the URL is
		// B/api/v1/provider/test for baseUri B.
		if( port < 0 ) {
			sb.append( '/' );
			sb.append( id );
			sb.append( "/test" );
		} else {
			sb.append( "/test" );
		}
		return sb.toString();
	}

	@Override
	public final @NonNull Class<TestProviderResponse> getResponseClass() {
		return TestProviderResponse.class;
	}

	@Override
	public final @NonNull ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@Override
	public final @NonNull PayloadType getContentType() {
		return port < 0 ? PayloadType.None :PayloadType.Json;
	}

	@Override
	public final @NonNull HttpMethod getMethod() {
		return port < 0 ? HttpMethod.Get : HttpMethod.Post;
	}

	@Override
	public final @Nullable Object getRequestObject() {
		// Builds a new Payload on each call, serialized with the account, host and port JSON
		// names.
		return port < 0 ? null : new Payload(host, port, account);
	}

	@JsonClassDescription( value = "TestProviderRequest" )
	public static class Payload {
		@JsonProperty( value = "account" )
		private final String account;

		@JsonProperty( value = "host" )
		private final String host;

		@JsonProperty( value = "port" )
		private final int port;

		/**
		 * The arguments come in the order host, port, account, unlike the outer constructor's
		 * account, host, port.
		 */
		public Payload(final String host, final int port, final String account) {
			this.account = account;
			this.host = host;
			this.port = port;
		}
	}
}
