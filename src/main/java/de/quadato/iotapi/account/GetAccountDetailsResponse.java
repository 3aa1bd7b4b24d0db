/*
 * Account data that is also a Response; Jackson builds it as
 * GetAccountDetailsResponseImplementation.
 */
package de.quadato.iotapi.account;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetAccountDetailsResponseImplementation.class)
public interface GetAccountDetailsResponse extends Account, Response {

}
