/*
 * Empty result of the diff call; Jackson reads it as DiffAutomationsResponseImplementation.
 */
package de.quadato.iotapi.automation;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = DiffAutomationsResponseImplementation.class)
public interface DiffAutomationsResponse extends Response {
}
