/*
 * One company as a CompanyEntry; Jackson builds it as GetCompanyResponseImplementation.
 */
package de.quadato.iotapi.account;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetCompanyResponseImplementation.class)
public interface GetCompanyResponse extends CompanyEntry, Response {

}
