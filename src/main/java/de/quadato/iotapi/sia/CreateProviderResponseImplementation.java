/*
 * Concrete Jackson target for CreateProviderResponse; all its fields and behaviour come from
 * ProviderEntryImplementation, and the no-argument constructor adds nothing.
 */
package de.quadato.iotapi.sia;

import com.fasterxml.jackson.annotation.JsonClassDescription;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
@JsonClassDescription("ProviderInfoResponse")
class CreateProviderResponseImplementation extends ProviderEntryImplementation implements CreateProviderResponse {
    public CreateProviderResponseImplementation() {
    }
}
