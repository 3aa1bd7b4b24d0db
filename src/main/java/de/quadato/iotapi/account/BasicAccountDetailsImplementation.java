/*
 * Account implementation that also binds the JSON field hasImpersonateRole to a private boolean
 * flag, which has no accessor here.
 */
package de.quadato.iotapi.account;

import com.fasterxml.jackson.annotation.JsonProperty;

class BasicAccountDetailsImplementation extends AccountImplementation implements BasicAccountDetails {
	
	@JsonProperty("hasImpersonateRole")
	private boolean impersonated;
	
	public BasicAccountDetailsImplementation() {
		super();
	}
	
}
