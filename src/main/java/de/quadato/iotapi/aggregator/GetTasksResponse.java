/*
 * Task list reply, bound by Jackson to GetTasksResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetTasksResponseImplementation.class)
public interface GetTasksResponse extends TaskCollection, Response {
}
