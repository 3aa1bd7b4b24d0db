package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.PathOwner;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.devices.DeviceType;

import java.io.Serializable;
import java.util.Date;

/**
 * One alarming device as listed in a node's alarmingDevices. Jackson builds it as
 * DeviceAlarmImplementation.
 */
@JsonClassDescription("DeviceAlarm")
@JsonDeserialize(as = DeviceAlarmImplementation.class)
public interface DeviceAlarm extends UuidOwner, PathOwner, Serializable {

	// Gets the time of the alarm
	@Nullable
	Date getAlarmTime();

	// Returns the Id of the connected devices.
	@NonNull
	String getDeviceId();

	// Returns the type of the connected device.
	@NonNull
	DeviceType getDeviceType();

	// Gets the path to the alarm.
	@NonNull
	@Override
	String getFullPath();

	// Returns the full location.
	@NonNull
	String getLocation();

	// Returns the path.
	@NonNull
	String getPath();

	// Status of the device.
	@NonNull
	DeviceStatusReason getReason();

	// Gets the uuid of the alarming device.
	@NonNull
	@Override
	String getUuid();
}
