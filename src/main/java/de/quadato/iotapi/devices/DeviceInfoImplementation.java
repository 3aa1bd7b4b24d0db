/*
 * Device implementation that also binds the JSON field createdByEmail to a private field, and
 * whose class description annotation labels it DeviceDto.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonClassDescription( "DeviceDto")
class DeviceInfoImplementation extends DeviceImplementation implements DeviceInfo {
	
	@JsonProperty( "createdByEmail")
	private String createdByEmail;
	
	public DeviceInfoImplementation() {
		super();
	}
	
}
