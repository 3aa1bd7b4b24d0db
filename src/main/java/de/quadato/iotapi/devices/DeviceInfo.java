/*
 * Device view that Jackson reads as the implementation class named below.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize( as = DeviceInfoImplementation.class)
public interface DeviceInfo extends Device {

}
