/*
 * Holds one task info that Jackson fills from the JSON keys named in the field annotations, then
 * serves it through getters that normalize and cache on first call. Missing strings become "" and
 * are stored, an empty accountUuid reads as null, and the actions and devices lists get read-only
 * views built once. Start and end date texts are parsed on request into Date objects kept in
 * ignored fields. Node and coordinates are returned as stored. Equality and hashing rest on the
 * uuid alone.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@JsonClassDescription("DevicesTaskInfo")
public class TaskInfoImplementation implements TaskInfo
{
	/**
	 * One formatter serves all instances; because SimpleDateFormat keeps state between calls, each
	 * parse holds its lock.
	 */
	private static final SimpleDateFormat DateFormat;

	static
	{
		DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
	}

	@JsonProperty("accountUuid")
	private String accountUuid;

	@JsonProperty("actions")
	private List<TaskAction> actions;

	@JsonIgnore
	private transient ReadOnlyCollection<TaskAction> actionsCollection;

	@JsonProperty("coordinates")
	private Coordinates coordinates;

	/**
	 * Filled from the JSON key "devices", each entry read as a DeviceInfo.
	 */
	@JsonProperty("devices")
	private List<DeviceInfo> deviceUuids;

	@JsonIgnore
	private transient ReadOnlyCollection<DeviceInfo> devicesUuidsCollection;

	@JsonIgnore
	private transient Date end;

	@JsonProperty("endDate")
	private String endDate;

	@JsonProperty("email")
	private String email;

	@JsonProperty("issuer")
	private String issuer;

	@JsonProperty("location")
	private String location;

	@JsonProperty("name")
	private String name;

	@JsonProperty("node")
	private String node;

	@JsonProperty("remarks")
	private String remarks;

	@JsonIgnore
	private transient Date start;

	@JsonProperty("startDate")
	private String startDate;

	@JsonProperty("status")
	private TaskStatus status;

	@JsonProperty("uuid")
	private String uuid;

	@Override
	public boolean equals(final Object other)
	{
		//noinspection SimplifiableIfStatement
		if (this == other) return true;
		// Compares against any TaskInfo by uuid; hashCode below hashes the same single field.
		if (other instanceof TaskInfo) return StringUtil.equalsNullSafe(this.getUuid(), ((TaskInfo) other).getUuid());
		return false;
	}

	@Override
	@Nullable
	public String getAccountUuid()
	{
		// Empty text counts as missing, so callers see either null or a non-empty value.
		return StringUtil.isNullOrEmpty(this.accountUuid) ? null : this.accountUuid;
	}

	@Override
	@NonNull
	public ReadOnlyCollection<TaskAction> getActions()
	{
		if (this.actionsCollection == null)
		{
			if (this.actions == null) this.actions = Collections.emptyList();
			this.actionsCollection = ReadOnlyCollections.asReadOnlyCollection(this.actions);
		}
		return this.actionsCollection;
	}

	@Nullable
	@Override
	public Coordinates getCoordinates()
	{
		return this.coordinates;
	}

	@Override
	@NonNull
	public ReadOnlyCollection<DeviceInfo> getDevices()
	{
		if (this.devicesUuidsCollection == null)
		{
			// A list absent from the JSON is replaced by an empty one before wrapping; the view is
			// built once over whichever list the field holds at the first call.
			if (this.deviceUuids == null) this.deviceUuids = Collections.emptyList();
			this.devicesUuidsCollection = ReadOnlyCollections.asReadOnlyCollection(this.deviceUuids);
		}
		return this.devicesUuidsCollection;
	}

	@Override
	@NonNull
	public String getEmail()
	{
		if (this.email == null) this.email = "";
		return this.email;
	}

	@Override
	@Nullable
	public Date getEndDate()
	{
		// With no date text the cached end is returned, which is null because only the parse below
		// assigns it.
		if (this.endDate == null) return this.end;
		// Empty text is checked before the cache, unlike in TaskImplementation, so it returns null
		// at once.
		if (StringUtil.isNullOrEmpty(this.endDate)) return null;
		// A failed parse leaves end null, so each later call tries again.
		if (this.end == null)
		{
			try
			{
				synchronized (DateFormat)
				{
					// Any fraction is dropped to match the whole-second pattern, so ":30.123" is
					// parsed as ":30"; with no zone in the pattern the formatter's time zone
					// applies.
					this.end = DateFormat.parse(this.endDate.contains(".") ? StringUtil.substringBefore(this.endDate, ".", false) : this.endDate);
				}
			}
			catch (final Throwable ignored)
			{
				// unparsable dates are left unset
			}
		}
		return this.end;
	}

	@Override
	@NonNull
	public String getIssuer()
	{
		if (this.issuer == null) this.issuer = "";
		return this.issuer;
	}

	@Override
	@NonNull
	public String getLocation()
	{
		if (this.location == null) this.location = "";
		return this.location;
	}

	@Override
	@NonNull
	public String getName()
	{
		if (this.name == null) this.name = "";
		return this.name;
	}

	@Nullable
	@Override
	public String getNode()
	{
		// Returned as stored, so null and empty text both reach the caller, unlike getAccountUuid.
		return this.node;
	}

	@Override
	@NonNull
	public String getRemarks()
	{
		if (this.remarks == null) this.remarks = "";
		return this.remarks;
	}

	@Override
	@Nullable
	public Date getStartDate()
	{
		if (this.startDate == null) return this.start;
		// The same steps as getEndDate, applied to startDate and the cached start.
		if (StringUtil.isNullOrEmpty(this.startDate)) return null;
		if (this.start == null)
		{
			try
			{
				synchronized (DateFormat)
				{
					this.start = DateFormat.parse(this.startDate.contains(".") ? StringUtil.substringBefore(this.startDate, ".", false) : this.startDate);
				}
			}
			catch (final Throwable ignored)
			{
				// unparsable dates are left unset
			}
		}
		return this.start;
	}

	@Override
	@NonNull
	public TaskStatus getStatus()
	{
		return this.status;
	}

	@Override
	@NonNull
	public String getUuid()
	{
		return this.uuid;
	}

	@Override
	public int hashCode()
	{
		// A single-value Objects.hash gives 31 + uuid.hashCode(), which matches equals using only
		// the uuid.
		return Objects.hash(this.getUuid());
	}
}
