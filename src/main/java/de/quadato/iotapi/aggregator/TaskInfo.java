/*
 * Read-only view of a task with its site details. Jackson builds it as TaskInfoImplementation.
 * Unlike a uuid list, the devices are full DeviceInfo entries. The annotations tell callers which
 * getters may return null.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.UuidOwner;

import java.util.Date;

@JsonDeserialize(as = TaskInfoImplementation.class)
@JsonClassDescription("DevicesTaskInfo")
public interface TaskInfo extends UuidOwner
{
	@Nullable
	String getAccountUuid();

	@NonNull
	ReadOnlyCollection<TaskAction> getActions();

	@Nullable
	Coordinates getCoordinates();

	@NonNull
	ReadOnlyCollection<DeviceInfo> getDevices();

	@NonNull
	String getEmail();

	@Nullable
	Date getEndDate();

	@NonNull
	String getIssuer();

	@NonNull
	String getLocation();

	@NonNull
	String getName();

	@Nullable
	String getNode();

	@NonNull
	String getRemarks();

	@Nullable
	Date getStartDate();

	@NonNull
	TaskStatus getStatus();

	@Override
	@NonNull
	String getUuid();
}
