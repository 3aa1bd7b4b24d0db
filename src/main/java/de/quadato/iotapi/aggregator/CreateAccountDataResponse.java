/*
 * Reply to account creation, exposing the created account through the Account interface; Jackson
 * builds it as CreateAccountDataResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = CreateAccountDataResponseImplementation.class)
public interface CreateAccountDataResponse extends de.quadato.iotapi.account.Account, Response {
}
