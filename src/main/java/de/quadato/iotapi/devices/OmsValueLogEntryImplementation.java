/*
 * Maps one OMS value JSON object onto fields and returns them through the OmsValueLogEntry
 * getters. Most getters replace null with a default and store it in the field. The gateway id and
 * uuid are the exception: they are returned as read and may be null. Two entries are equal when
 * their uuids match, and hashCode uses uuid alone.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Date;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("OMSValueLogEntry")
class OmsValueLogEntryImplementation implements OmsValueLogEntry {
	@JsonProperty("date")
	private Date date;
	@JsonProperty("description")
	private String description;
	/**
	 * The JSON key is gatewayDeviceId, but the field and its getter are named gatewayId.
	 */
	@JsonProperty("gatewayDeviceId")
	private String gatewayId;
	@JsonProperty("gatewayUuid")
	private String gatewayUuid;
	@JsonProperty("unit")
	private Unit unit;
	@JsonProperty("uuid")
	private String uuid;
	@JsonProperty("value")
	private String value;

	/**
	 * Creates a new instance of {@link OmsValueLogEntry}
	 */
	@SuppressWarnings("unused")
	public OmsValueLogEntryImplementation() {
	}

	/**
	 * Compares two {@link OmsValueLogEntry} are equal
	 *
	 * @param obj the object to compare
	 * @return <b>true</b> if objects are equal, <b>false</b> otherwise
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof OmsValueLogEntry)) {
			return false;
		}
		return Objects.equals(uuid, ((OmsValueLogEntry) obj).getUuid());
	}

	@NonNull
	@Override
	public Date getDate() {
		// A missing date becomes the current time at the first call. It is stored, so later calls
		// return that same instant.
		if (date == null) date = new Date();
		return date;
	}

	@NonNull
	@Override
	public String getDescription() {
		if (description == null) description = "";
		return description;
	}

	@Override
	@Nullable
	public String getGatewayId() {
		// No default is applied here, so callers must handle null.
		return gatewayId;
	}

	@Override
	@Nullable
	public String getGatewayUuid() {
		return gatewayUuid;
	}

	@NonNull
	@Override
	public Unit getUnit() {
		// A missing unit is reported as Unit.Unknown.
		if (unit == null) unit = Unit.Unknown;
		return unit;
	}

	@NonNull
	@Override
	public String getUuid() {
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
		// Hashes only uuid, matching equals.
		return Objects.hash(uuid);
	}
}
