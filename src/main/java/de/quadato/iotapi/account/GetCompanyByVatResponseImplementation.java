/*
 * Jackson target for the VAT lookup reply, holding the exists flag from the JSON.
 */
package de.quadato.iotapi.account;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
class GetCompanyByVatResponseImplementation implements GetCompanyByVatResponse {

    @JsonProperty("exists")
    private boolean exists;

    public GetCompanyByVatResponseImplementation() {}

}
