/*
 * Concrete class that Jackson instantiates for the accept reply; every field comes from
 * OwnershipTransferImplementation.
 */
package de.quadato.iotapi.aggregator;

class AcceptOwnershipTransferResponseImplementation extends OwnershipTransferImplementation
        implements AcceptOwnershipTransferResponse {
    public AcceptOwnershipTransferResponseImplementation() {}
}
