package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * Jackson deserializes this interface as TestProviderResponseImplementation.
 */
@JsonDeserialize(as = TestProviderResponseImplementation.class)
public interface TestProviderResponse extends Response {

	/**
	 * Returns the response value.
	 *
	 * @return The response value.
	 */
	@NonNull SiaResponse getResponse();
}
