/*
 * Reuses AccountImplementation's fields and getters unchanged as the account-creation reply.
 */
package de.quadato.iotapi.aggregator;

class CreateAccountDataResponseImplementation extends AccountImplementation implements CreateAccountDataResponse {

}
