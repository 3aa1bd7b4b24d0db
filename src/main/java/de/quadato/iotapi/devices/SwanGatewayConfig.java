/*
 * Holds a gateway's settings as carried in the config DTO: device id, simplified settings and a
 * whitelist of strings. Jackson deserializes it as SwanGatewayConfigImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@JsonClassDescription("SwanConfigDto")
@JsonDeserialize(as = SwanGatewayConfigImplementation.class)
public interface SwanGatewayConfig {
    @NonNull
    String getDeviceId();

    @NonNull
    SimpleSwanSettings getSettings();

    @NonNull
    List<String> getWhiteList();

}
