/*
 * A list of CompanyEntry that is also a Response; Jackson builds it through
 * GetCompaniesByUuidsResponseImplementation from the reply array.
 */
package de.quadato.iotapi.account;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@JsonDeserialize(as = GetCompaniesByUuidsResponseImplementation.class)
public interface GetCompaniesByUuidsResponse extends List<CompanyEntry>, Response {

}
