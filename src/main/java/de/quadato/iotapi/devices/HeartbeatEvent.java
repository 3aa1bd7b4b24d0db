/*
 * Declares a read-only view of one heartbeat event through getters only. It exposes room
 * temperature, humidity and temperature readings, device status, type, battery state and status
 * reason, the creator's email, a timestamp and an event type string. Jackson builds instances as
 * HeartbeatEventImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

import java.io.Serializable;

@JsonDeserialize(as = HeartbeatEventImplementation.class)
public interface HeartbeatEvent extends UuidOwner, Serializable {
    public float getRoomTemperature();

    @NonNull
    public DeviceStatus getDeviceStatus();

    public long getTimestamp();

    @NonNull
    public BatteryState getBatteryState();

    @NonNull
    public String getCreatedByEmail();

    @NonNull
    public DeviceType getDeviceType();

    @NonNull
    public String getEventType();

    public float getHumidity();

    @NonNull
    public DeviceStatusReason getStatusReason();

    public float getTemperature();
}
