/*
 * Concrete class Jackson creates for the profile reply, with all fields inherited.
 */
package de.quadato.iotapi.profile;

class GetProfileEntryByAccountResponseImplementation extends ProfileEntryImplementation implements GetProfileByAccountResponse {

	public GetProfileEntryByAccountResponseImplementation() {
		super();
	}

}
