/*
 * The summary reply as an IAccount; Jackson builds it as
 * GetSummaryByUsernameResponseImplementation.
 */
package de.quadato.iotapi.account;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetSummaryByUsernameResponseImplementation.class)
public interface GetSummaryByUsernameResponse extends IAccount, Response {

}
