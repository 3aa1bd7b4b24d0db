/*
 * Concrete alarm-acknowledge response; all its fields and parsing come from
 * AcknowledgeDeviceResultImplementation.
 */
package de.quadato.iotapi.devices;

class AcknowledgeDeviceAlarmResponseImplementation
    extends AcknowledgeDeviceResultImplementation
    implements AcknowledgeDeviceAlarmResponse {

    public AcknowledgeDeviceAlarmResponseImplementation() {
    }
}
