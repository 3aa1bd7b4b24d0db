/*
 * Maps one JSON value entry onto fields and returns them through the MiotyValueLogEntry getters.
 * Each getter replaces a null field with a default, an empty string or a Date at the Unix epoch,
 * and stores that default in the field. Later calls therefore return the same object. Identity is
 * the uuid alone: equals and hashCode ignore every other field.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Date;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("MiotyValueDto")
@JsonIgnoreProperties({"createdDate", "lastModifiedDate", "logicallyDeleted"})
class MiotyValueLogEntryImplementation implements MiotyValueLogEntry {
	@JsonProperty("description")
	private String description;
	@JsonProperty("deviceId")
	private String deviceId;
	@JsonProperty("deviceUuid")
	private String deviceUuid;
	@JsonProperty("name")
	private String name;
	@JsonProperty("time")
	private Date time;
	@JsonProperty("unit")
	private String unit;
	@JsonProperty("uuid")
	private String uuid;
	@JsonProperty("value")
	private String value;

	/**
	 * Creates a new instance of {@link MiotyValueLogEntry}
	 */
	@SuppressWarnings("unused")
	public MiotyValueLogEntryImplementation() {
	}

	/**
	 * Compares two {@link MiotyValueLogEntry} are equal
	 *
	 * @param obj the object to compare
	 * @return <b>true</b> if objects are equal, <b>false</b> otherwise
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MiotyValueLogEntry)) {
			return false;
		}
		// Compares this object's own uuid field with the other entry's getUuid result. Entries
		// with the same uuid are equal even if their values or times differ.
		return Objects.equals(uuid, ((MiotyValueLogEntry) obj).getUuid());
	}

	@NonNull
	@Override
	public String getDescription() {
		if (description == null) description = "";
		return description;
	}

	@NonNull
	@Override
	public String getDeviceId() {
		if (deviceId == null) deviceId = "";
		return deviceId;
	}

	@NonNull
	@Override
	public String getDeviceUuid() {
		if (deviceUuid == null) deviceUuid = "";
		return deviceUuid;
	}

	@NonNull
	@Override
	public String getName() {
		if (name == null) name = "";
		return name;
	}

	@NonNull
	@Override
	public Date getTime() {
		// A missing time becomes new Date(0), the Unix epoch, rather than null.
		if (time == null) time = new Date(0);
		return time;
	}

	@NonNull
	@Override
	public String getUnit() {
		if (unit == null) unit = "";
		return unit;
	}

	@NonNull
	@Override
	public String getUuid() {
		// A missing uuid becomes an empty string and is stored in the field.
		if (uuid == null) uuid = "";
		return uuid;
	}

	@NonNull
	@Override
	public String getValue() {
		if (value == null) value = "";
		return value;
	}

	@Override
	public int hashCode() {
		// Hashes only uuid, the one field that equals compares.
		return Objects.hash(uuid);
	}
}
