/*
 * Concrete Jackson target for GetRegistrationsResponse; its data and behaviour come from
 * RegistrationsImplementation.
 */
package de.quadato.iotapi.sia;

import com.fasterxml.jackson.annotation.JsonClassDescription;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
@JsonClassDescription("RegistrationsInfoResponse")
class GetRegistrationsResponseImplementation extends RegistrationsImplementation implements GetRegistrationsResponse {
    public GetRegistrationsResponseImplementation() {
    }
}
