/*
 * Object that Jackson fills from the SWAN config reply; the JSON key "pending" feeds the config
 * field, while "upload" and "state" map to fields of the same name.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

/**
 * Implementation class of {@link SetSwanConfigResponse}.
 */
@KeepConstructor
class SetSwanConfigResponseImplementation implements SetSwanConfigResponse {
    @JsonProperty("pending")
    private SwanGatewayConfigEntry config;

    @JsonProperty("upload")
    private SwanUploadConfig upload;

    @JsonProperty("state")
    private SwanState state;

    public SetSwanConfigResponseImplementation() {
    }
}
