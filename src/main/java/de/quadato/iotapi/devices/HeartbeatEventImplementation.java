/*
 * Maps one heartbeat JSON object onto fields by their JsonProperty keys and exposes them through
 * the HeartbeatEvent getters. Several getters replace a missing value with a default: an empty
 * string, DeviceType.Unknown, or a battery state worked out from the raw level. Two events are
 * equal when their uuids match under StringUtil.equalsOptionalIgnoreCase and their timestamps are
 * identical. hashCode is built from the same two fields.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.Objects;

@KeepConstructor
public class HeartbeatEventImplementation implements HeartbeatEvent {
	@JsonProperty("alarmType")
	private String alarmType;
	@JsonProperty("batteryLevel")
	private float batteryLevel;
	@JsonProperty("batteryLevelPercentage")
	private float batteryLevelPercentage;
	@JsonProperty("batteryNBLevel")
	private float batteryNbLevel;
	@JsonProperty("batteryState")
	private BatteryState batteryState;
	@JsonProperty("createdBy")
	private String createdBy;
	@JsonProperty("createdByEmail")
	private String createdByEmail;
	@JsonProperty("createdDate")
	private long createdDate;
	@JsonProperty("deletedBy")
	private String deletedBy;
	@JsonProperty("deletedDate")
	private Long deletedDate;
	@JsonProperty("status")
	private DeviceStatus deviceStatus;
	@JsonProperty("statusReason")
	private DeviceStatusReason deviceStatusReason;
	@JsonProperty("deviceType")
	private DeviceType deviceType;
	@JsonProperty("deviceUuid")
	private String deviceUuid;
	@JsonProperty("eventType")
	private String eventType;
	@JsonProperty("firmwareVersion")
	private String firmwareVersion;
	@JsonProperty("heartbeatUuid")
	private String heartbeatUuid;
	@JsonProperty("lastModifiedBy")
	private String lastModifiedBy;
	@JsonProperty("lastModifiedDate")
	private long lastModifiedDate;
	@JsonProperty("logicallyDeleted")
	private boolean logicallyDeleted;
	@JsonProperty("maintenanceStatus")
	private String maintenanceStatus;
	@JsonProperty("parentUuid")
	private String parentUuid;
	@JsonProperty("timestamp")
	private long timestamp;
	@JsonProperty("uuid")
	private String uuid;
	/**
	 * NaN is the default for temperature, roomTemperature and humidity, so a reading that is
	 * absent from the JSON can be told apart from a real 0. Test it with Float.isNaN, because NaN
	 * == NaN is false.
	 */
	@JsonProperty("temperature")
	private float temperature = Float.NaN;
	@JsonProperty("roomTemperature")
	private float roomTemperature = Float.NaN;
	@JsonProperty("humidity")
	private float humidity = Float.NaN;

	@Override
	public final float getRoomTemperature() {
		return roomTemperature;
	}

	@NonNull
	@Override
	public final DeviceStatus getDeviceStatus() {
		return deviceStatus;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof HeartbeatEvent)) return false;
		// Both the uuid and the exact timestamp have to match, so two heartbeats with the same
		// uuid but different timestamps are different events.
		return StringUtil.equalsOptionalIgnoreCase(uuid, ((HeartbeatEvent) obj).getUuid(), true) && timestamp == ((HeartbeatEvent) obj).getTimestamp();
	}

	@Override
	public final long getTimestamp() {
		return timestamp;
	}

	@NonNull
	@Override
	public final BatteryState getBatteryState() {
		// When the JSON carries no batteryState, it is derived once from batteryLevel by
		// BatteryState.FromFloat. It is then cached in the field, so later calls return the same
		// value without converting again.
		if (batteryState == null) batteryState = BatteryState.FromFloat(batteryLevel);
		return batteryState;
	}

	@NonNull
	@Override
	public final String getCreatedByEmail() {
		return createdByEmail == null ? "" : createdByEmail;
	}

	@NonNull
	@Override
	public final DeviceType getDeviceType() {
		// A missing deviceType is reported as DeviceType.Unknown rather than null.
		return deviceType == null ? DeviceType.Unknown : deviceType;
	}

	@NonNull
	@Override
	public final String getEventType() {
		return eventType == null ? "" : eventType;
	}

	@Override
	public final float getHumidity() {
		return humidity;
	}

	@NonNull
	@Override
	public final DeviceStatusReason getStatusReason() {
		return deviceStatusReason;
	}

	@Override
	public final float getTemperature() {
		return temperature;
	}

	@NonNull
	@Override
	public final String getUuid() {
		return uuid;
	}

	@Override
	public final int hashCode() {
		// Hashes the same two fields that equals compares, uuid and timestamp.
		return Objects.hash(uuid, timestamp);
	}

	@NonNull
	@Override
	public final String toString() {
		// A null deviceUuid prints as empty. For example, uuid "abc" with no deviceUuid gives
		// "HeartbeatEventImplementation () {abc}".
		return String.format("%s (%s) {%s}", getClass().getSimpleName(), deviceUuid == null ? "" : deviceUuid, uuid);
	}
}
