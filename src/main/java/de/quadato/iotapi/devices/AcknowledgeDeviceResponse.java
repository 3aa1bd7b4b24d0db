/*
 * Response to the device acknowledge request; Jackson builds it as
 * AcknowledgeDeviceResponseImplementation, which carries the acknowledge result fields.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = AcknowledgeDeviceResponseImplementation.class)
public interface AcknowledgeDeviceResponse extends AcknowledgeDeviceResult, Response {
}
