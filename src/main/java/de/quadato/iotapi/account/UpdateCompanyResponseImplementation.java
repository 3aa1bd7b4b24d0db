/*
 * Pairs the company-entry fields of CompanyEntryImplementation with the UpdateCompanyResponse
 * interface and adds nothing of its own.
 */
package de.quadato.iotapi.account;

class UpdateCompanyResponseImplementation extends CompanyEntryImplementation
        implements UpdateCompanyResponse {
    public UpdateCompanyResponseImplementation() {}
}
