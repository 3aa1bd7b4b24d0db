/*
 * Describes a gateway configuration that also carries a UUID, deserialized as
 * SwanGatewayConfigEntryImplementation.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

@JsonDeserialize(as = SwanGatewayConfigEntryImplementation.class)
interface SwanGatewayConfigEntry extends SwanGatewayConfig, UuidOwner {
}
