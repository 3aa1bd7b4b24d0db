/*
 * Concrete Jackson target for GetProviderResponse; everything it holds and compares comes from
 * ProviderEntryImplementation.
 */
package de.quadato.iotapi.sia;

import com.fasterxml.jackson.annotation.JsonClassDescription;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
@JsonClassDescription("ProviderInfoResponse")
class GetProviderResponseImplementation extends ProviderEntryImplementation implements GetProviderResponse {
    public GetProviderResponseImplementation() {
    }
}
