/*
 * Reuses all fields and accessors of ProviderEntryImplementation, adding only the Response marker
 * and the no-argument constructor deserialization needs.
 */
package de.quadato.iotapi.sia;

import com.fasterxml.jackson.annotation.JsonClassDescription;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
@JsonClassDescription(value = "ProviderInfoResponse")
class UpdateProviderResponseImplementation extends ProviderEntryImplementation implements UpdateProviderResponse {
	public UpdateProviderResponseImplementation() {}
}
