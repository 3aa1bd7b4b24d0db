/*
 * Jackson builds it through the @JsonCreator constructor, passing the idToken property as a
 * String. The value is kept in a final field that is also serialized under idToken.
 */
package de.quadato.iotapi.jwt;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class GetTokenResponseImplementation implements GetTokenResponse
{
	@JsonProperty("idToken")
	private final String token;
	
	@JsonCreator
	public GetTokenResponseImplementation(
			@JsonProperty("idToken") @JsonDeserialize(as = String.class) @NonNull final String token
			)
	{
		this.token = token;
	}
}
