/*
 * Adds the JSON "uuid" property to the base gateway config DTO. The pending section of
 * SwanConfigImplementation is read into this type.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

@JsonClassDescription("SwanConfigDto")
@KeepConstructor
class SwanGatewayConfigEntryImplementation extends SwanGatewayConfigImplementation implements SwanGatewayConfigEntry {
    @JsonProperty("uuid")
    private String uuid;

    public SwanGatewayConfigEntryImplementation() {
    }

    @Override
    @NonNull
    public String getUuid() {
        // A missing uuid is replaced by an empty string and stored, so callers never receive null.
        if (this.uuid == null) {
            this.uuid = "";
        }
        return this.uuid;
    }
}
