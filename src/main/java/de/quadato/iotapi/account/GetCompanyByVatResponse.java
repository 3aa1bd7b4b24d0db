/*
 * The reply to the VAT lookup; Jackson deserializes it as GetCompanyByVatResponseImplementation.
 */
package de.quadato.iotapi.account;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetCompanyByVatResponseImplementation.class)
public interface GetCompanyByVatResponse extends Response {

}
