/*
 * The updated company as a CompanyEntry; Jackson builds it as UpdateCompanyResponseImplementation.
 */
package de.quadato.iotapi.account;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = UpdateCompanyResponseImplementation.class)
public interface UpdateCompanyResponse extends CompanyEntry, Response {

}
