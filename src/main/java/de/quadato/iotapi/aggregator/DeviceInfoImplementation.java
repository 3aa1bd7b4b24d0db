/*
 * Jackson-bound DTO behind DeviceInfo that maps the server's field names (deviceUuid, nodeName and
 * so on) onto the interface getters. Each getter replaces a null field with a default, an empty
 * string or the enum's Unknown constant, and stores it back, so the non-null contract holds even
 * for partial payloads. The display name is not in the payload; it is computed once from the
 * location on first use and cached.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.devices.DeviceType;

@KeepConstructor
@JsonClassDescription("DeviceInfo")
class DeviceInfoImplementation implements DeviceInfo {

    /**
     * Separator between levels of the nodeName location string; getName keeps only the segment
     * after its last occurrence.
     */
    private static final String LOCATION_SEPARATOR = " > ";

    @JsonProperty("deviceUuid")
    private String uuid;

    @JsonProperty("deviceId")
    private String id;

    @JsonProperty("deviceType")
    private DeviceType type;

    @JsonProperty("path")
    private String path;

    @JsonProperty("nodeName")
    private String location;

    /**
     * Transient cache for getName; it has no JSON property and is filled lazily.
     */
    private transient String name;

    @JsonProperty("status")
    private DeviceStatus status;

    @JsonProperty("statusReason")
    private DeviceStatusReason reason;

    public DeviceInfoImplementation() {
    }

    @Override
    public @NonNull String getDeviceId() {
        // The default is written back into the field, so later calls skip the check and return the
        // same instance.
        if (id == null) id = "";
        return id;
    }

    @Override
    public @NonNull DeviceType getDeviceType() {
        // A missing or null deviceType becomes DeviceType.Unknown rather than null.
        if (type == null) type = DeviceType.Unknown;
        return type;
    }

    @Override
    public @NonNull String getFullPath() {
        if (path == null) path = "";
        return path;
    }

    @Override
    public @NonNull String getLocation() {
        if (location == null) location = "";
        return location;
    }

    @Override
    public @NonNull String getName() {
        // Computed once; because location is normalised to "" first, the result is never null. A
        // location without the separator, such as "Kitchen", is used whole; otherwise
        // StringUtil.substringAfterLast keeps the part after the last " > ".
        if (name == null) {
            String location = getLocation();
            name = location.contains(LOCATION_SEPARATOR) ? StringUtil.substringAfterLast(location, LOCATION_SEPARATOR) : location;
        }
        return name == null ? "" : name;
    }

    @Override
    public @NonNull DeviceStatus getStatus() {
        if (status == null) status = DeviceStatus.Unknown;
        return status;
    }

    @Override
    public @NonNull DeviceStatusReason getStatusReason() {
        if (reason == null) reason = DeviceStatusReason.Unknown;
        return reason;
    }

    @Override
    public @NonNull String getUuid() {
        if (uuid == null) uuid = "";
        return uuid;
    }
}
