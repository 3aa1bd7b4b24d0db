/*
 * The company returned for an account, as a CompanyEntry; Jackson builds it as
 * GetCompanyByAccountResponseImplementation.
 */
package de.quadato.iotapi.account;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetCompanyByAccountResponseImplementation.class)
public interface GetCompanyByAccountResponse extends CompanyEntry, Response {

}
