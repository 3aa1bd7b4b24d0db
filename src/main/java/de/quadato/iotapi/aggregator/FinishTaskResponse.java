/*
 * Reply to finishing a task: the updated task, deserialized as FinishTaskResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = FinishTaskResponseImplementation.class)
public interface FinishTaskResponse extends Task, Response {

}
