/*
 * Reply to an account deletion with no data of its own, built as
 * DeleteAccountDataResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = DeleteAccountDataResponseImplementation.class)
public interface DeleteAccountDataResponse extends Response {
}
