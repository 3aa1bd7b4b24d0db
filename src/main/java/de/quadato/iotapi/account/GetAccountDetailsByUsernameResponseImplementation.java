/*
 * Concrete class Jackson creates for the account-details reply; every field comes from its
 * superclass.
 */
package de.quadato.iotapi.account;

class GetAccountDetailsByUsernameResponseImplementation extends BasicAccountDetailsImplementation implements GetAccountDetailsByUsernameResponse {

	public GetAccountDetailsByUsernameResponseImplementation() {
		super();
	}

}
