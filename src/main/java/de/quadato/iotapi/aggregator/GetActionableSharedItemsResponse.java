/*
 * Response carrying the account's actionable shared items, deserialized by Jackson as
 * GetActionableSharedItemsResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetActionableSharedItemsResponseImplementation.class)
public interface GetActionableSharedItemsResponse extends ActionableSharedItems, Response {

}
