/*
 * Describes a GET request that checks one account and expects a single JSON object. The framework
 * deserializes that object into TestAccountResponse.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class TestAccountRequest extends BaseRequest {

	private final String baseUri;

	private final String account;

	public TestAccountRequest( final @NonNull String baseUri, final @NonNull String account ) {
		this.baseUri = baseUri;
		this.account = account;
	}

	@Override
	public final @NonNull String getUrl() {
		// {account} * required
		final StringBuilder sb = new StringBuilder();
		sb.append( baseUri );
		sb.append( "/api/v1/provider/test/eesec/" );
		// The account is appended as is, without encoding; for example, baseUri B and account 1234
		// give B/api/v1/provider/test/eesec/1234.
		sb.append( account );
		return sb.toString();
	}

	@Override
	public final @NonNull Class<TestAccountResponse> getResponseClass() {
		return TestAccountResponse.class;
	}

	@Override
	public final @NonNull ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@Override
	public final @NonNull HttpMethod getMethod() {
		return HttpMethod.Get;
	}
}
