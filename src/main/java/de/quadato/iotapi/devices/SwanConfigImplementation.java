/*
 * Jackson fills this holder with the state, pending and upload sections. Its getters replace a
 * missing section with a default object and store that default in the field.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

@JsonClassDescription("SwanStateResponse")
@KeepConstructor
class SwanConfigImplementation implements SwanConfig {
    @JsonProperty("state")
    private SwanState state;
    @JsonProperty("pending")
    private SwanGatewayConfigEntry config;
    @JsonProperty("upload")
    private SwanUploadConfig upload;
    /**
     * Built on the first request and then reused, so later changes to state or config do not show
     * up here. Being transient, it is left out of Java serialization.
     */
    private transient SwanState effective;

    public SwanConfigImplementation() {
    }

    @NonNull
    @Override
    public SwanState getEffective() {
        if (this.effective == null) {
            // Passes the pending config, which may be null. getState supplies an empty state when
            // none was received.
            this.effective = new SwanStateImplementation(this.getState(), this.config);
        }
        return this.effective;
    }

    @Nullable
    @Override
    public SwanGatewayConfig getPending() {
        return this.config;
    }

    @NonNull
    @Override
    public SwanState getState() {
        if (this.state == null) {
            this.state = new SwanStateImplementation();
        }
        return this.state;
    }

    @NonNull
    @Override
    public SwanUploadConfig getUploadConfig() {
        if (this.upload == null) {
            this.upload = SwanUploadConfigFactory.create();
        }
        return this.upload;
    }
}
