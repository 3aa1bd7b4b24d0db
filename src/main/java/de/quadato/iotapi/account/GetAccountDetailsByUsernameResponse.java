/*
 * Reply type for the account-details lookup, which Jackson builds as the package-private
 * implementation class named below.
 */
package de.quadato.iotapi.account;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize( as = GetAccountDetailsByUsernameResponseImplementation.class)
public interface GetAccountDetailsByUsernameResponse extends BasicAccountDetails, Response {}
