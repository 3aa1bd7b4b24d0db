/*
 * Response to the alarm acknowledge request; Jackson builds it as
 * AcknowledgeDeviceAlarmResponseImplementation, which carries the acknowledge result fields.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = AcknowledgeDeviceAlarmResponseImplementation.class)
public interface AcknowledgeDeviceAlarmResponse extends AcknowledgeDeviceResult, Response {
}
