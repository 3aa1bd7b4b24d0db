/*
 * Types the token answer as a Response and makes Jackson build a GetTokenResponseImplementation
 * whenever this interface is requested.
 */
package de.quadato.iotapi.jwt;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetTokenResponseImplementation.class)
public interface GetTokenResponse extends Response
{
}
