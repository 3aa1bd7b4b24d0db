package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Jackson builds TestAccountImplementation-style instances for this interface through the
 * annotation.
 */
@JsonDeserialize(as = TestAccountResponseImplementation.class)
public interface TestAccountResponse extends Response {

	/**
	 * Returns the response value.
	 *
	 * @return The response value.
	 */
	@NonNull SiaResponse getResponse();
}
