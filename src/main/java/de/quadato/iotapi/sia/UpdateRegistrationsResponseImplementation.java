/*
 * Inherits the null-safe getters, equality and clone of RegistrationsImplementation, adding only
 * the Response marker and the no-argument constructor.
 */
package de.quadato.iotapi.sia;

import com.fasterxml.jackson.annotation.JsonClassDescription;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
@JsonClassDescription(value = "RegistrationsInfoResponse")
class UpdateRegistrationsResponseImplementation extends RegistrationsImplementation implements UpdateRegistrationsResponse {
	public UpdateRegistrationsResponseImplementation() {}
}
