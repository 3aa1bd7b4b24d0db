/*
 * Concrete class that Jackson instantiates for the revoke reply; every field comes from
 * OwnershipTransferImplementation.
 */
package de.quadato.iotapi.aggregator;

class AbortOwnershipTransferResponseImplementation extends OwnershipTransferImplementation
        implements AbortOwnershipTransferResponse {
    public AbortOwnershipTransferResponseImplementation() {}
}
