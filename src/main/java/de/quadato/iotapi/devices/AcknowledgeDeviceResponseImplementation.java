/*
 * Concrete acknowledge response; all its fields and parsing come from
 * AcknowledgeDeviceResultImplementation.
 */
package de.quadato.iotapi.devices;

class AcknowledgeDeviceResponseImplementation
    extends AcknowledgeDeviceResultImplementation
    implements AcknowledgeDeviceResponse {

    public AcknowledgeDeviceResponseImplementation() {
    }
}
