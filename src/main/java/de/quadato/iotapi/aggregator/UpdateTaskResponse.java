/*
 * Reply type for the update request; Jackson builds it as UpdateTaskResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = UpdateTaskResponseImplementation.class)
public interface UpdateTaskResponse extends Task, Response
{
}
