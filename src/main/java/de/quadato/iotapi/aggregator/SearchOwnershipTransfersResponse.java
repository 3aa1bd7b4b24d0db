/*
 * Gives callers a List of ownership transfers that is also a Response, and tells Jackson to build
 * it as SearchOwnershipTransfersImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@JsonDeserialize(as=SearchOwnershipTransfersImplementation.class)
public interface SearchOwnershipTransfersResponse extends List<OwnershipTransfer>, Response {
}
