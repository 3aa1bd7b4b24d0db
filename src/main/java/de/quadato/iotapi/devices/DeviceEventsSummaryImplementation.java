/*
 * Plain Jackson target for DeviceEventsSummary. Each private field is filled from the JSON key of
 * the same name, and the getters return the fields unchanged. A counter that is absent from the
 * JSON stays at 0.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Date;

@KeepConstructor
@JsonClassDescription("DeviceEventsSummaryDto")
@JsonIgnoreProperties(value = {"deviceUuid", "lastModifiedDate"})
class DeviceEventsSummaryImplementation implements DeviceEventsSummary
{
	// One shared instance made by the no-argument constructor, so all its counters are 0. Empty()
	// returns this same object on every call.
	private static final DeviceEventsSummary Empty = new DeviceEventsSummaryImplementation();

	@JsonProperty("alarm") private              int  alarm;
	@JsonProperty("alarmAcknowledged") private  int  alarmAcknowledged;
	@JsonProperty("createdDate") private        Date createdDate;
	@JsonProperty("environmentObstacles") private int  environmentObstacles;
	@JsonProperty("motion") private             int  motion;
	@JsonProperty("motionAlarm") private        int  motionAlarm;
	@JsonProperty("notReporting") private       int  notReporting;
	@JsonProperty("smokeOpenings") private      int  smokeOpenings;
	@JsonProperty("tampered") private           int  tampered;

	public DeviceEventsSummaryImplementation()
	{
	}

	public static DeviceEventsSummary Empty()
	{
		return Empty;
	}

	@Override
	public int getAlarm()
	{
		return alarm;
	}

	@Override
	public int getAlarmAcknowledged()
	{
		return alarmAcknowledged;
	}

	@Override
	public @NonNull Date getCreatedDate()
	{
		return createdDate;
	}

	@Override
	public int getEnvironmentObstacles()
	{
		return environmentObstacles;
	}

	@Override
	public int getMotion()
	{
		return motion;
	}

	@Override
	public int getMotionAlarm()
	{
		return motionAlarm;
	}

	@Override
	public int getNotReporting()
	{
		return notReporting;
	}

	@Override
	public int getSmokeOpenings()
	{
		return smokeOpenings;
	}

	@Override
	public int getTampered()
	{
		return tampered;
	}
}
