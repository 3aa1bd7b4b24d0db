/*
 * Takes all its fields and JSON mapping from CompanyEntryImplementation and adds only a
 * constructor.
 */
package de.quadato.iotapi.account;

@SuppressWarnings("unused")
class GetCompanyByAccountResponseImplementation extends CompanyEntryImplementation implements GetCompanyByAccountResponse {

    public GetCompanyByAccountResponseImplementation() {}

}
