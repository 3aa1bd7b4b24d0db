package de.quadato.iotapi.account;

/**
 * no content is returned
 */
class CreateAccountResponseImplementation implements CreateAccountResponse {

    /**
     * Public no-arg constructor lets Jackson instantiate the empty response.
     */
    public CreateAccountResponseImplementation() {}

}
