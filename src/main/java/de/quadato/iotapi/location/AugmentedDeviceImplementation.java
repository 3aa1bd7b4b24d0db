/*
 * Holds one device record that Jackson reads from JSON, with each JSON property mapped onto a
 * private field, and exposes it through the AugmentedDevice getters. Most getters are lazy. On
 * first call they replace a missing value with an empty string, an Unknown constant or a derived
 * value and store it, so later calls return that same object. Equality and hashing rest only on
 * getUuid, which turns a null uuid into an empty string. The device type is filled only through
 * the any-setter, which watches for a deviceType key.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.BatteryState;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceCondition;
import de.quadato.iotapi.devices.DeviceConditionFactory;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.Heartbeat;
import de.quadato.iotapi.devices.SignalLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import unnamed.CoreUtils;
import unnamed.DeviceHelpers;

@KeepConstructor
@JsonClassDescription("AugmentedDeviceDto")
class AugmentedDeviceImplementation
	implements AugmentedDevice
{
	/**
	 * Fixes the Java serialization version. The transient caches below are left out of the
	 * serialized form and rebuilt lazily by their getters.
	 */
	private static final long serialVersionUID = -163463645942L;

	/**
	 * Null when the JSON has no condition; getCondition then creates one through
	 * DeviceConditionFactory and keeps it.
	 */
	@JsonProperty("condition")
	private DeviceCondition condition;

	@JsonProperty("muted")
	private boolean muted;



	public AugmentedDeviceImplementation()
	{

	}


	/**
	 * Jackson hands every JSON property that has no matching field to this method. Only a string
	 * under the key deviceType is used. A parse result of Unknown leaves type as it was, so an
	 * unparseable value ends with getDeviceType falling back to Unknown.
	 */
	@JsonAnySetter
	@SuppressWarnings("unused")
	void setDeviceType(final String key, final Object value)
	{
		if (StringUtil.equalsNullSafe("deviceType", key) && value instanceof String)
		{
			final DeviceType deviceType = DeviceType.Parse((String)value);
			if (deviceType != DeviceType.Unknown)
			{
				type = deviceType;
			}
		}
	}

	@JsonProperty("status")
	private DeviceStatus status;

	@JsonProperty("statusReason")
	private DeviceStatusReason statusReason;

	/**
	 * May be absent from the JSON; getBatteryState then derives it from batteryLevel once.
	 */
	@JsonProperty("batteryState")
	private BatteryState batterystate;

	@JsonProperty("signalLevel")
	private SignalLevel signalLevel;

	@JsonProperty("pendingConfig")
	private boolean hasPendingConfig;

	@JsonProperty("firmwareVersion")
	private String firmwareVersion;


	/**
	 * The two-device comparison is delegated to DeviceHelpers, with this instance passed along.
	 */
	@Override
	public final boolean equals(final Device d1, final Device d2)
	{
		return DeviceHelpers.areEqualDevices(this, d1, d2);
	}

	@Override
	public final boolean equals(final Object d1, final Object d2)
	{
		return DeviceHelpers.equalsDevice(this, d1, d2);
	}

	/**
	 * Any Device with the same uuid counts as equal, whatever its class. Because getUuid stores an
	 * empty string for null, two instances that both lack a uuid compare equal and also share a
	 * hash.
	 */
	@Override
	public boolean equals(final Object o)
	{
		if (this != o)
		{
			if (o instanceof Device)
			{
				return StringUtil.equalsNullSafe(getUuid(), ((Device)o).getUuid());
			}
			return false;
		}
		return true;
	}

	@Override
	public float getBatteryLevel()
	{
		return batteryLevel;
	}

	@Override
	public float getBatteryLevelPercentage()
	{
		return batteryLevelPercentage;
	}

	@Override
	@NonNull
	public BatteryState getBatteryState()
	{
		// Computed once from batteryLevel and cached, so a later change to batteryLevel does not
		// alter the state already stored.
		if (batterystate == null)
		{
			batterystate = BatteryState.FromFloat(getBatteryLevel());
		}
		return batterystate;
	}

	@Override
	@NonNull
	public String getCityRef()
	{
		// Null is replaced by an empty string and stored. This getter and the others built the
		// same way honour @NonNull and return that same instance afterwards.
		if (cityRef == null)
		{
			cityRef = "";
		}

		return cityRef;
	}

	@Override
	@NonNull
	public String getCompanyRef()
	{
		if (companyRef == null)
		{
			companyRef = "";
		}

		return companyRef;
	}

	@Override
	@NonNull
	public DeviceCondition getCondition()
	{
		// The factory is called only on the first call with no condition; every later call returns
		// that same object.
		if (condition == null)
		{
			condition = DeviceConditionFactory.create();
		}

		return condition;
	}

	@Override
	@NonNull
	public String getCountryRef()
	{
		if (countryRef == null)
		{
			countryRef = "";
		}

		return countryRef;
	}

	@Override
	@NonNull
	public String getCreatedBy()
	{
		if (createdBy == null)
		{
			createdBy = "";
		}
		return createdBy;
	}

	@Override
	public long getCreatedDate()
	{
		// The raw createdDate is divided by 1000 with integer truncation and cached in created;
		// for example, 1500 gives 1. The cache is filled on first call only, so the result
		// reflects createdDate at that moment.
		if (created == null)
		{
			created = createdDate / 1000L;
		}

		return created.longValue();
	}

	@Override
	@Nullable
	public String getDeletedBy()
	{
		return deletedBy;
	}

	@Override
	@Nullable
	public Long getDeletedDate()
	{
		return deletedDate;
	}

	@Override
	@NonNull
	public String getDeviceId()
	{
		if (id == null)
		{
			id = "";
		}
		return id;
	}

	@Override
	@NonNull
	public DeviceType getDeviceType()
	{
		// Falls back to Unknown, and stores it, when setDeviceType never saw a recognised type.
		if (type == null)
		{
			type = DeviceType.Unknown;
		}

		return type;
	}

	@Override
	public String getFirmwareVersion()
	{
		return firmwareVersion;
	}

	@Override
	@NonNull
	public String getFullPath()
	{
		if (fullPath == null)
		{
			// Built once by CoreUtils.buildNodePath from this device and kept in a transient
			// field. It is left out of JSON and rebuilt on demand after Java deserialization.
			fullPath = CoreUtils.buildNodePath(this);
		}
		return fullPath;
	}

	@Override
	public boolean getHasPendingConfig()
	{
		return hasPendingConfig;
	}

	@NonNull
	public ReadOnlyCollection<Heartbeat> getHeartbeats()
	{
		// The read-only view is created once over the backing list. A missing list first becomes a
		// new empty ArrayList, so the view always wraps a real list.
		if (heartbeatCollection == null)
		{
			if (deviceInterpretedHeartbeats == null)
			{
				deviceInterpretedHeartbeats = new ArrayList<>();
			}
			heartbeatCollection = ReadOnlyCollections.asReadOnlyCollection(deviceInterpretedHeartbeats);
		}
		return heartbeatCollection;
	}

	@Override
	public Date getLastAlarmDate()
	{
		// Each call builds a new Date from the stored millisecond count. When the property was
		// absent the count is 0, which gives the start of the epoch.
		return new Date(lastAlarmDate);
	}

	@Override
	public Date getLastGeneratedReportDate()
	{
		return new Date(lastGeneratedReportDate);
	}

	@Override
	public Date getLastHeartbeatDate()
	{
		return new Date(lastHeartbeatDate);
	}

	@Override
	@Nullable
	public String getLastModifiedBy()
	{
		return lastModifiedBy;
	}

	@Override
	public long getLastModifiedDate()
	{
		// Uses the same scheme as getCreatedDate: the value is divided by 1000 once and cached, so
		// 2999 gives 2.
		if (lastModified == null)
		{
			lastModified = lastModifiedDate / 1000L;
		}
		return lastModified.longValue();
	}

	@Override
	public boolean getMuted()
	{
		return muted;
	}

	@Override
	@NonNull
	public String getNodeName()
	{
		if (nodeName == null)
		{
			nodeName = "";
		}
		return nodeName;
	}

	@Override
	@NonNull
	public String getNodeParents()
	{
		if (nodeParents == null)
		{
			nodeParents = "";
		}
		return nodeParents;
	}

	@Override
	@NonNull
	public String getNodeRef()
	{
		if (nodeRef == null)
		{
			nodeRef = "";
		}

		return nodeRef;
	}

	@Override
	@NonNull
	public String getParentUuid()
	{
		if (parentUuid == null)
		{
			parentUuid = "";
		}
		return parentUuid;
	}

	@Override
	@NonNull
	public String getRoom()
	{
		// Takes the text after the last " > " separator and passes it through
		// StringUtil.trimWhitespace; for the node name "Site > Floor 2 > Kitchen" that yields
		// Kitchen. A name without the separator is used whole, and a missing name yields an empty
		// string.
		final String name = getNodeName();
		return StringUtil.trimWhitespace(name.contains(" > ") ? StringUtil.substringAfterLast(name, " > ") : name);
	}

	@Override
	@NonNull
	public SignalLevel getSignalLevel()
	{
		if (signalLevel == null)
		{
			signalLevel = SignalLevel.Unknown;
		}
		return signalLevel;
	}

	@Override
	@NonNull
	public DeviceStatus getStatus()
	{
		if (status == null)
		{
			status = DeviceStatus.Unknown;
		}
		return status;
	}

	@Override
	@NonNull
	public DeviceStatusReason getStatusReason()
	{
		if (statusReason == null)
		{
			statusReason = DeviceStatusReason.Unknown;
		}
		return statusReason;
	}

	@Override
	@NonNull
	public ReadOnlyCollection<String> getTasks()
	{
		// Missing tasks become an immutable empty list, then one read-only view is created and
		// reused.
		if (tasksCollection == null)
		{
			if (tasks == null)
			{
				tasks = Collections.emptyList();
			}
			tasksCollection = ReadOnlyCollections.asReadOnlyCollection(tasks);
		}
		return tasksCollection;
	}

	@Override
	@NonNull
	public String getUuid()
	{
		if (uuid == null)
		{
			uuid = "";
		}
		return uuid;
	}

	/**
	 * Returns true when lastModifiedBy is neither null nor empty.
	 */
	@Override
	public boolean hasBeenModified()
	{
		return !StringUtil.isNullOrEmpty(lastModifiedBy);
	}

	@Override
	public int hashCode()
	{
		// Hashes only the uuid, so the result agrees with equals.
		return Objects.hash(this.getUuid());
	}

	@Override
	public boolean isDeleted()
	{
		return logicallyDeleted;
	}

	@Override
	@NonNull
	public String toString()
	{
		// Starts the text with the simple class name and " {", then hands the uuid and the closing
		// brace to CoreUtils.appendTwoAndGet.
		return CoreUtils.appendTwoAndGet(new StringBuilder().append(this.getClass().getSimpleName()).append(" {"), this.getUuid(), "}");
	}


	/**
	 * The sole basis of equals and hashCode. It stays null until read from JSON, and getUuid turns
	 * null into an empty string.
	 */
	@JsonProperty("uuid")
	private String uuid;
	/** Reference to country in which the device resides. */
	@JsonProperty("countryRef")
	private String countryRef;
	/** Reference to city in which the device resides. */
	@JsonProperty("cityRef")
	private String cityRef;
	/** Reference to county in which the device resides. */
	@JsonProperty("countyRef")
	private String countyRef;
	/** Reference to the company node in which the node resides. */
	@JsonProperty("companyRef")
	private String companyRef;
	/** The reference to the node where the device resides. */
	@JsonProperty("nodeRef")
	private String nodeRef;
	@JsonProperty("nodeParents")
	private String nodeParents;
	@JsonProperty("nodeName")
	private String nodeName;
	@JsonProperty("parentUuid")
	private String parentUuid;

	@JsonProperty("createdBy")
	private String createdBy;
	@JsonProperty("lastModifiedBy")
	private String lastModifiedBy;
	@JsonProperty("deletedBy")
	private String deletedBy;
	@JsonProperty("deletedDate")
	private Long deletedDate;

	/**
	 * The raw creation time as sent in JSON; getCreatedDate reports it divided by 1000.
	 */
	@JsonProperty("createdDate")
	private long createdDate;
	@JsonProperty("lastModifiedDate")
	private long lastModifiedDate;

	@JsonProperty("lastGeneratedReportDate")
	private long lastGeneratedReportDate;
	@JsonProperty("lastHeartbeatDate")
	private long lastHeartbeatDate;
	@JsonProperty("lastAlarmDate")
	private long lastAlarmDate;

	@JsonProperty("batteryLevel")
	private float batteryLevel;
	@JsonProperty("batteryLevelPercentage")
	private float batteryLevelPercentage;
	@JsonProperty("batteryNBLevel")
	private float batteryNbLevel;

	@JsonProperty("breadCrumb")
	private String breadCrumb;

	@JsonProperty("breadCrumbList")
	private List<String> breadCrumbList;

	@JsonProperty("logicallyDeleted")
	private boolean logicallyDeleted;

	/** The device identification. */
	@JsonProperty("deviceId")
	private String id;
	/**
	 * Caches for getLastModifiedDate and getCreatedDate. JsonIgnore keeps them out of JSON and
	 * transient keeps them out of Java serialization, so both are recomputed on demand.
	 */
	@JsonIgnore
	private transient Long lastModified;
	@JsonIgnore
	private transient Long created;
	@JsonIgnore
	private transient String fullPath = null;
	@JsonProperty("tasks")
	private List<String> tasks;
	@JsonIgnore
	private transient ReadOnlyCollection<String> tasksCollection;

	/**
	 * Has no JSON annotation; only setDeviceType and getDeviceType assign it within this class.
	 */
	private DeviceType type;

	/** The device interpreted heartbeats. */
	@JsonProperty("deviceInterpretedHeartbeats")
	private List<Heartbeat> deviceInterpretedHeartbeats;
	@JsonIgnore
	private transient ReadOnlyCollection<Heartbeat> heartbeatCollection;
}
