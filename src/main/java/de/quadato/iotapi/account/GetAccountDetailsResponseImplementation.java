/*
 * Takes its fields and JSON mapping from AccountImplementation and adds only a constructor.
 */
package de.quadato.iotapi.account;

@SuppressWarnings("unused")
class GetAccountDetailsResponseImplementation extends AccountImplementation implements GetAccountDetailsResponse {

    public GetAccountDetailsResponseImplementation() {}

}
