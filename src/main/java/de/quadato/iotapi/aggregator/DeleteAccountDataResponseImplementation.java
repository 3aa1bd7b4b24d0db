/*
 * Has no fields, so nothing from the deletion reply is stored.
 */
package de.quadato.iotapi.aggregator;

class DeleteAccountDataResponseImplementation implements DeleteAccountDataResponse {
}
