/*
 * Search result: a List of AccountPermission that is also a Response, deserialized as
 * SearchAccountPermissionsResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@JsonDeserialize(as = SearchAccountPermissionsResponseImplementation.class)
public interface SearchAccountPermissionsResponse extends List<AccountPermission>,
        Response {
}
