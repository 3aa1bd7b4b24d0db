/*
 * Holds one task that Jackson builds through the no-argument constructor and the annotated fields,
 * and serves it through the Task getters. JSON keys without a matching field are skipped instead
 * of failing the read. The getters normalize on first call and keep what they produce: missing
 * strings become "" and are stored, empty acceptedBy and accountUuid read as null, and lists get
 * read-only views built once. Date texts are parsed into Date objects kept in the ignored start
 * and end fields. Equality and hashing use only the uuid.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * implementation of the {@link Task} interface
 */
@KeepConstructor
@JsonClassDescription("DevicesTaskDto")
@JsonIgnoreProperties(ignoreUnknown = true)
class TaskImplementation implements Task
{
	/**
	 * Shared by every instance; SimpleDateFormat keeps parse state, so every parse holds the
	 * formatter's lock.
	 */
	private static final SimpleDateFormat DateFormat;

	static
	{
		DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
	}

	@JsonProperty("acceptedBy")
	private String acceptedBy;

	@JsonProperty("accountUuid")
	private String accountUuid;

	@JsonProperty("actions")
	private List<TaskAction> actions;

	@JsonIgnore
	private transient ReadOnlyCollection<TaskAction> actionsCollection;

	@JsonProperty("approved")
	private boolean approved;

	@JsonProperty("deviceUuids")
	private List<String> deviceUuids;

	@JsonIgnore
	private transient ReadOnlyCollection<String> devicesUuidsCollection;

	@JsonIgnore
	private transient Date end;

	@JsonProperty("endDate")
	private String endDate;

	@JsonProperty("email")
	private String email;

	@JsonProperty("issuer")
	private String issuer;

	@JsonProperty("muted")
	private boolean muted;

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

	public TaskImplementation()
	{
	}

	@Override
	public boolean equals(final Object other)
	{
		//noinspection SimplifiableIfStatement
		if (this == other) return true;
		// Any Task, including subclasses such as UpdateTaskResponseImplementation, equals this one
		// when StringUtil.equalsNullSafe matches the uuids; hashCode hashes the same value, so
		// equal tasks also hash alike.
		if (other instanceof Task) return StringUtil.equalsNullSafe(this.getUuid(), ((Task) other).getUuid());
		return false;
	}

	@Override
	@Nullable
	public String getAcceptedBy()
	{
		return StringUtil.isNullOrEmpty(this.acceptedBy) ? null : this.acceptedBy;
	}

	@Override
	@Nullable
	public String getAccountUuid()
	{
		return StringUtil.isNullOrEmpty(this.accountUuid) ? null : this.accountUuid;
	}

	@Override
	@NonNull
	public ReadOnlyCollection<TaskAction> getActions()
	{
		// The view is built once, over whichever list the field holds at the first call; a list
		// absent from the JSON is first replaced by an empty one, so the view never wraps null.
		if (this.actionsCollection == null)
		{
			if (this.actions == null) this.actions = Collections.emptyList();
			this.actionsCollection = ReadOnlyCollections.asReadOnlyCollection(this.actions);
		}
		return this.actionsCollection;
	}

	@Override
	public boolean getApproved()
	{
		return this.approved;
	}

	@Override
	@NonNull
	public ReadOnlyCollection<String> getDevices()
	{
		if (this.devicesUuidsCollection == null)
		{
			if (this.deviceUuids == null) this.deviceUuids = Collections.emptyList();
			this.devicesUuidsCollection = ReadOnlyCollections.asReadOnlyCollection(this.deviceUuids);
		}
		return this.devicesUuidsCollection;
	}

	@Override
	@NonNull
	public String getEmail()
	{
		// Storing "" means later calls return the same string without checking again; getIssuer
		// and getRemarks work the same way.
		if (this.email == null) this.email = "";
		return this.email;
	}

	@Override
	@Nullable
	public Date getEndDate()
	{
		//noinspection ConstantConditions
		if (this.endDate == null) return this.end;
		// Reached only when date text exists; without text the cached end is returned, which stays
		// null because only the parse below assigns it.
		if (this.end == null)
		{
			// A failed parse is swallowed and leaves end null, so every later call parses the text
			// again.
			if (StringUtil.isNullOrEmpty(this.endDate)) return null;
			try
			{
				synchronized (DateFormat)
				{
					// Any fraction is dropped first because the pattern stops at whole seconds;
					// for example ":30.123" becomes ":30" before parsing. The pattern has no zone,
					// so the text is read in the formatter's own time zone.
					this.end = DateFormat.parse(this.endDate.contains(".") ? StringUtil.substringBefore(this.endDate, ".", false) : this.endDate);
				}
			}
			catch (final Throwable throwable)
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
	public boolean getMuted()
	{
		return this.muted;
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
		//noinspection ConstantConditions
		if (this.startDate == null) return this.start;
		if (this.start == null)
		{
			if (StringUtil.isNullOrEmpty(this.startDate)) return null;
			try
			{
				synchronized (DateFormat)
				{
					this.start = DateFormat.parse(this.startDate.contains(".") ? StringUtil.substringBefore(this.startDate, ".", false) : this.startDate);
				}
			}
			catch (final Throwable throwable)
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
		// Objects.hash puts the single uuid in an array, giving 31 + uuid.hashCode(), or 31 when
		// the uuid is null.
		return Objects.hash(this.getUuid());
	}
}
