/*
 * Reply type for the profile lookup, which Jackson builds as the implementation class named below.
 */
package de.quadato.iotapi.profile;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize( as = GetProfileEntryByAccountResponseImplementation.class)
public interface GetProfileByAccountResponse extends ProfileEntry, Response {}
