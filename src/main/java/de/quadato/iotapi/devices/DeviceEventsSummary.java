/*
 * Per-device event counters plus a creation date, read from JSON through
 * DeviceEventsSummaryImplementation; each counter is a plain int.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;

@JsonDeserialize(as = DeviceEventsSummaryImplementation.class)
@JsonClassDescription("DeviceEventsSummaryDto")
public interface DeviceEventsSummary
{
	int getAlarm();

	int getAlarmAcknowledged();

	@NonNull Date getCreatedDate();

	int getEnvironmentObstacles();

	int getMotion();

	int getMotionAlarm();

	int getNotReporting();

	int getSmokeOpenings();

	int getTampered();
}
