/*
 * Declares the revoke reply as an OwnershipTransfer that is also a Response, and the annotation
 * makes Jackson build it as AbortOwnershipTransferResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = AbortOwnershipTransferResponseImplementation.class)
public interface AbortOwnershipTransferResponse extends OwnershipTransfer, Response {}
