/*
 * Marker response for deleting a task; Jackson builds it as DeleteTaskResponseImplementation,
 * which holds no data.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = DeleteTaskResponseImplementation.class)
public interface DeleteTaskResponse extends Response {

}
