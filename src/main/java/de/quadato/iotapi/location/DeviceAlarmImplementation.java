/*
 * One alarming device as read from JSON. Jackson fills the fields by their @JsonProperty keys, the
 * private fullPath setter stores into path, and the getters give non-null defaults on first call.
 * getFullPath derives a prefixed backslash path from path once and caches it in a transient field,
 * which toString also uses. Equality and hashing use the uuid only.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.devices.DeviceType;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("DeviceAlarm")
class DeviceAlarmImplementation implements DeviceAlarm {

	private static final long serialVersionUID = -1630011001046364594L;

	@JsonProperty("deviceId")
	private String id;
	@JsonProperty("location")
	private String location;
	@JsonProperty("reason")
	private DeviceStatusReason reason;
	@JsonProperty("deviceType")
	private DeviceType type;
	@JsonProperty("deviceUuid")
	private String uuid;
	@JsonProperty("time")
	private Long time;
	private String path;
	/**
	 * Cache for getFullPath; it is transient, so it is rebuilt after Java deserialization.
	 */
	private transient String fullPath;

	public DeviceAlarmImplementation() { }

	@JsonSetter(/* value = */  "fullPath")
	private void setFullPath(final String fullPath) {
		// Reads MiscUtil's shared list; the value itself is not used.
		final ArrayList<?> defaultList = MiscUtil.defaultItems;
		// The JSON fullPath is kept in path, with null becoming the empty string; the derived
		// fullPath cache is not touched.
		path = (fullPath == null) ? "" : fullPath;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DeviceAlarm)) {
			return false;
		}
		return Objects.equals(((DeviceAlarm) o).getUuid(), uuid);
	}

	@Override
	public Date getAlarmTime() {
		// Each call returns a fresh Date, so changing it does not change the alarm; a missing time
		// gives null.
		return (time == null) ? null : new Date(time);
	}

	@NonNull
	@Override
	public String getDeviceId() {
		if (id == null) {
			id = "";
		}
		return id;
	}

	@NonNull
	@Override
	public DeviceType getDeviceType() {
		if (type == null) {
			type = DeviceType.Unknown;
		}
		return type;
	}

	@NonNull
	@Override
	public String getFullPath() {
		if (fullPath == null) {
			final String backslashPath = StringUtil.replaceAll(getPath(), "/", "\\");
			final String[] parts = StringUtil.splitBy(backslashPath, "\\");
			// The prefix is picked from the second segment. For path X/DE/Y, the backslash form
			// X\DE\Y splits into X, DE and Y, and DE has two characters, so the value of
			// NodeType.Companies is prefixed. A single segment, or a second segment of any other
			// length, takes NodeType.PrivateHouses.
			if (parts.length > 1 && parts[1].length() == 2) {
				fullPath = NodeType.Companies.getValue() + "\\" + backslashPath;
			} else {
				fullPath = NodeType.PrivateHouses.getValue() + "\\" + backslashPath;
			}
		}
		return fullPath;
	}

	@NonNull
	@Override
	public String getLocation() {
		if (location == null) {
			location = "";
		}
		return location;
	}

	@NonNull
	@Override
	public String getPath() {
		if (path == null) {
			path = "";
		}
		return path;
	}

	@NonNull
	@Override
	public DeviceStatusReason getReason() {
		if (reason == null) {
			reason = DeviceStatusReason.Unknown;
		}
		return reason;
	}

	@NonNull
	@Override
	public String getUuid() {
		if (uuid == null) {
			uuid = "";
		}
		return uuid;
	}

	@Override
	public int hashCode() {
		// Hashes the raw field yet agrees with equals: a null uuid gives 31, and so does the empty
		// string that getUuid would put in its place.
		return Objects.hash(uuid);
	}

	@NonNull
	@Override
	public String toString() {
		return String.format("%s: %s (%s)", "DeviceAlarm", getReason().getValue(), getFullPath());
	}
}
