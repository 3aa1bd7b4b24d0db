/*
 * A list of Account that is also a Response; Jackson fills it through
 * GetAccountsResponseImplementation, which wraps the received array.
 */
package de.quadato.iotapi.account;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@JsonDeserialize(as = GetAccountsResponseImplementation.class)
@VisibleForTesting
public interface GetAccountsResponse extends List<Account>, Response {

}
