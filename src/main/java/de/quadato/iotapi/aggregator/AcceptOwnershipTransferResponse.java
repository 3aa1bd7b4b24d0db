/*
 * Declares the accept reply as an OwnershipTransfer that is also a Response, and the annotation
 * makes Jackson build it as AcceptOwnershipTransferResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = AcceptOwnershipTransferResponseImplementation.class)
public interface AcceptOwnershipTransferResponse extends OwnershipTransfer, Response {}
