/*
 * Read-only view of one device as returned by the aggregator, extending the shared uuid and path
 * contracts. Every getter is declared non-null, so callers never null-check. Jackson binds this
 * interface to DeviceInfoImplementation, which turns missing fields into empty strings or Unknown
 * enum values.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.PathOwner;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.devices.DeviceType;

@JsonClassDescription("DeviceInfo")
@JsonDeserialize(as = DeviceInfoImplementation.class)
public interface DeviceInfo extends UuidOwner, PathOwner {

    @Override
    @NonNull String getUuid();

    @NonNull String getDeviceId();

    @NonNull DeviceType getDeviceType();

    @Override
    @NonNull String getFullPath();

    @NonNull String getLocation();

    /**
     * Derived from getLocation rather than read from the payload.
     */
    @NonNull String getName();

    @NonNull DeviceStatus getStatus();

    @NonNull DeviceStatusReason getStatusReason();

}
