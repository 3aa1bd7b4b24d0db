/*
 * Response type with no members for the siren update; Jackson builds it as
 * UpdateSirensResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = UpdateSirensResponseImplementation.class)
public interface UpdateSirensResponse extends Response { }
