/*
 * Reply type joining the shared-items data with Response, which Jackson deserializes as the
 * package-private class named below.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize( as = GetActionableSharedPermissionsResponseImplementation.class)
public interface GetActionableSharedPermissionsResponse extends ActionableSharedItems, Response {}
