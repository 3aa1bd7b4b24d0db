/*
 * Result of creating an ownership transfer, carrying only the new transfer's UUID; Jackson builds
 * it as CreateOwnershipTransferResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.UuidOwner;

@JsonDeserialize(as = CreateOwnershipTransferResponseImplementation.class)
public interface CreateOwnershipTransferResponse extends UuidOwner, Response {
}
