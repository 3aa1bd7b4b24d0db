/*
 * Gives a read-only view of a gateway configuration response: the reported state, an optional
 * pending change, upload settings, and an effective state built from state and pending. Jackson
 * builds it as SwanConfigImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonClassDescription("SwanStateResponse")
@JsonDeserialize(as = SwanConfigImplementation.class)
public interface SwanConfig {

    @NonNull
    SwanState getEffective();

    @Nullable
    SwanGatewayConfig getPending();

    @NonNull
    SwanState getState();

    @NonNull
    SwanUploadConfig getUploadConfig();
}
