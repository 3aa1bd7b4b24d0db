/*
 * Revocable permissions reply that is itself a List, so the JSON top-level array maps directly
 * onto it.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@JsonDeserialize(as = GetRevocablePermissionsResponseImplementation.class)
public interface GetRevocablePermissionsResponse extends List<RevocableSharedResourcePermission>, Response {

}
