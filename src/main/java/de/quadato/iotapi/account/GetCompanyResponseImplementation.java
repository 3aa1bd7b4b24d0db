/*
 * Inherits its fields and JSON mapping from CompanyEntryImplementation and adds only a
 * constructor.
 */
package de.quadato.iotapi.account;

@SuppressWarnings("unused")
class GetCompanyResponseImplementation extends CompanyEntryImplementation implements GetCompanyResponse {

    public GetCompanyResponseImplementation() {}

}
