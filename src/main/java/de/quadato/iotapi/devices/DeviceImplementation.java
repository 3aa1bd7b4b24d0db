/*
 * Holds one device record read from JSON by Jackson and serves it through the Device interface.
 * Most getters replace a null field with a default, either an empty string or an Unknown constant,
 * on first read and store it back, so later calls return the same value without checking again.
 * The heartbeat view and the full node path are cached in transient fields that are built on first
 * access and built again lazily after Java deserialization. Identity rests on the uuid alone:
 * equals and hashCode both go through getUuid, so a missing uuid counts as the empty string.
 */
package de.quadato.iotapi.devices;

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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import unnamed.CoreUtils;
import unnamed.DeviceHelpers;

@JsonClassDescription("DeviceDto")
@KeepConstructor
class DeviceImplementation
        implements Device {

    private static final long serialVersionUID = -16346364594L;

    @SuppressWarnings("unused")
    @JsonProperty("batteryLevel")
    private float batteryLevel;

    @SuppressWarnings("unused")
    @JsonProperty("batteryLevelPercentage")
    private float batteryLevelPercentage;

    @JsonProperty("batteryState")
    private BatteryState batterystate;

    @JsonProperty("cityRef")
    private String cityRef;

    @JsonProperty("companyRef")
    private String companyRef;

    @JsonProperty("condition")
    private DeviceCondition condition;

    @JsonProperty("countryRef")
    private String countryRef;

    @SuppressWarnings("unused")
    @JsonProperty("countyRef")
    private String countyRef;

    @JsonProperty("createdBy")
    private String createdBy;

    @JsonProperty("createdDate")
    private long createdDate;

    @JsonProperty("deletedBy")
    private String deletedBy;

    /**
     * Boxed so that an absent deletion date stays null, unlike the primitive timestamps, which
     * fall back to 0.
     */
    @JsonProperty("deletedDate")
    private Long deletedDate;

    @JsonProperty("deviceInterpretedHeartbeats")
    private List<Heartbeat> deviceInterpretedHeartbeats;

    @JsonProperty("firmwareVersion")
    private String firmwareVersion;

    @JsonProperty("pendingConfig")
    private boolean hasPendingConfig;

    /**
     * Read-only view over deviceInterpretedHeartbeats, kept out of JSON and Java serialization and
     * built on demand by getHeartbeats.
     */
    @JsonIgnore
    private transient ReadOnlyCollection<Heartbeat> heartbeats;

    /**
     * Bound to the JSON key "deviceId" and read through getDeviceId, which normalizes null to an
     * empty string.
     */
    @JsonProperty("deviceId")
    private String id;

    @JsonProperty("lastGeneratedReportDate")
    private long lastGeneratedReportDate;

    @JsonProperty("lastAlarmDate")
    private long lastAlarmDate;

    @JsonProperty("lastHeartbeatDate")
    private long lastHeartbeatDate;

    @JsonProperty("lastModifiedBy")
    private String lastModifiedBy;

    @JsonProperty("lastModifiedDate")
    private long lastModifiedDate;

    @SuppressWarnings("unused")
    @JsonProperty("logicallyDeleted")
    private boolean logicallyDeleted;

    @JsonProperty("nodeName")
    private String nodeName;

    @JsonProperty("nodeParents")
    private String nodeParents;

    @JsonProperty("nodeRef")
    private String nodeRef;

    @JsonProperty("parentUuid")
    private String parentUuid;

    @JsonProperty("signalLevel")
    private SignalLevel signalLevel;

    @JsonProperty("status")
    private DeviceStatus status;

    @JsonProperty("statusReason")
    private DeviceStatusReason statusReason;

    /**
     * Filled from "deviceType" by Jackson; setDeviceType also assigns it, but only with a
     * recognised value.
     */
    @JsonProperty("deviceType")
    private DeviceType type;

    @JsonProperty("uuid")
    private String uuid;

    /**
     * Cache for getFullPath; it starts null and is not serialized, so it is computed again from
     * this device after Java deserialization.
     */
    @JsonIgnore
    private transient String fullPath = null;


    /** default constructor */
    public DeviceImplementation(){}


    /**
     * Final so subclasses such as DeviceTreeImplementation keep this comparison; the work goes to
     * DeviceHelpers.areEqualDevices with this instance passed first.
     */
    @Override
    public final boolean equals(final Device d1, final Device d2){
        return DeviceHelpers.areEqualDevices(this, d1, d2);
    }

    @Override
    public float getBatteryLevel(){
        return batteryLevel;
    }

    @Override
    public float getBatteryLevelPercentage(){
        return batteryLevelPercentage;
    }

    @Override
    @NonNull
    public BatteryState getBatteryState(){
        // A missing battery state becomes Unknown and is stored, so the @NonNull contract holds on
        // this and every later call.
        if (batterystate == null){
            batterystate = BatteryState.Unknown;
        }

        return batterystate;
    }

    @Override
    @NonNull
    public String getCityRef(){
        // An absent JSON value and an empty string look the same to callers once this runs; the
        // other reference getters follow the same pattern.
        if (cityRef == null){
            cityRef = "";
        }

        return cityRef;
    }

    @Override
    @NonNull
    public String getCompanyRef(){
        if (companyRef == null){
            companyRef = "";
        }

        return companyRef;
    }

    @Override
    @NonNull
    public DeviceCondition getCondition(){
        if (condition == null){
            // A missing condition is replaced by a fresh instance from DeviceConditionFactory and
            // kept, so repeated calls return the same object.
            condition = DeviceConditionFactory.create();
        }

        return condition;
    }

    @Override
    @NonNull
    public String getCountryRef(){
        if (countryRef == null){
            countryRef = "";
        }

        return countryRef;
    }

    @Override
    @NonNull
    public String getCreatedBy(){
        if (createdBy == null){
            createdBy = "";
        }

        return createdBy;
    }

    @Override
    public long getCreatedDate(){
        return createdDate;
    }

    @Override
    @Nullable
    public String getDeletedBy(){
        // Not normalized: null means the record carries no deletion user.
        return deletedBy;
    }

    @Override
    @Nullable
    public Long getDeletedDate(){
        return deletedDate;
    }

    @Override
    @NonNull
    public String getDeviceId(){
        if (id == null){
            id = "";
        }

        return id;
    }

    @Override
    @NonNull
    public DeviceType getDeviceType(){
        if (type == null){
            type = DeviceType.Unknown;
        }

        return type;
    }

    @Override
    public String getFirmwareVersion(){
        return firmwareVersion;
    }

    @Override
    @NonNull
    public String getFullPath(){
        if (fullPath == null){
            // Computed once from this device by CoreUtils.buildNodePath and then reused for the
            // life of the instance.
            fullPath = CoreUtils.buildNodePath(this);
        }

        return fullPath;
    }

    @Override
    public boolean getHasPendingConfig(){
        return hasPendingConfig;
    }

    @NonNull
    public ReadOnlyCollection<Heartbeat> getHeartbeats(){
        if (heartbeats == null){
            // Installs an empty list in the field itself, so the wrapper and the field share one
            // list instead of the wrapper receiving null.
            if (deviceInterpretedHeartbeats == null){
                deviceInterpretedHeartbeats = new ArrayList<>();

            }

            heartbeats = ReadOnlyCollections.asReadOnlyCollection(deviceInterpretedHeartbeats);
        }

        return heartbeats;
    }

    @Override
    public Date getLastAlarmDate(){
        // Builds a new Date from epoch milliseconds on each call, so callers cannot change the
        // stored value; a missing value of 0 gives the epoch instant, not null.
        return new Date(lastAlarmDate);
    }

    @Override
    public Date getLastGeneratedReportDate(){
        return new Date(lastGeneratedReportDate);
    }

    @Override
    public Date getLastHeartbeatDate(){
        return new Date(lastHeartbeatDate);
    }

    @Override
    @Nullable
    public String getLastModifiedBy(){
        return lastModifiedBy;
    }

    @Override
    public long getLastModifiedDate(){
        return lastModifiedDate;
    }

    @Override
    @NonNull
    public String getNodeName(){
        if (nodeName == null){
            nodeName = "";
        }

        return nodeName;
    }

    @Override
    @NonNull
    public String getNodeParents(){
        if (nodeParents == null){
            nodeParents = "";
        }

        return nodeParents;
    }

    @Override
    @NonNull
    public String getNodeRef(){
        if (nodeRef == null){
            nodeRef = "";
        }

        return nodeRef;
    }

    @Override
    @NonNull
    public String getParentUuid(){
        if (parentUuid == null){
            parentUuid = "";
        }

        return parentUuid;
    }

    @Override
    @NonNull
    public String getRoom(){
        final String nodeName = getNodeName();
        // For a path-like name the part after the last " > " is taken, so "Site > Floor 1 >
        // Kitchen" yields "Kitchen"; a name without the separator is used whole; either way the
        // result goes through StringUtil.trimWhitespace.
        return StringUtil.trimWhitespace(nodeName.contains(" > ")
                ? StringUtil.substringAfterLast(nodeName, " > ")
                : nodeName);
    }

    @Override
    @NonNull
    public SignalLevel getSignalLevel(){
        if (signalLevel == null){
            signalLevel = SignalLevel.Unknown;
        }

        return signalLevel;
    }

    @Override
    @NonNull
    public DeviceStatus getStatus(){
        if (status == null){
            status = DeviceStatus.Unknown;
        }

        return status;
    }

    @Override
    @NonNull
    public DeviceStatusReason getStatusReason(){
        if (statusReason == null){
            statusReason = DeviceStatusReason.Unknown;
        }

        return statusReason;
    }

    @Override
    @NonNull
    public String getUuid(){
        if (uuid == null){
            uuid = "";
        }

        return uuid;
    }

    @Override
    public boolean hasBeenModified(){
        // Returns true when lastModifiedBy is neither null nor empty.
        return !StringUtil.isNullOrEmpty(lastModifiedBy);
    }

    @Override
    public int hashCode(){
        // Hashes only the normalized uuid, matching equals(Object), so devices that are equal by
        // uuid also share a hash code.
        return Objects.hash(getUuid());
    }

    @Override
    public boolean isDeleted(){
        return logicallyDeleted;
    }

    @JsonAnySetter
    void setDeviceType(final String key, final Object value){
        // Any-setter for properties Jackson could not map to a field; it ignores every key other
        // than "deviceType" and every value that is not a String.
        if (!StringUtil.equalsNullSafe("deviceType", key) || !(value instanceof String)){
            return;
        }

        final DeviceType d = DeviceType.Parse((String)value);
        // An unrecognised string parses to Unknown and leaves the current type as it is, so a
        // known type is never overwritten by Unknown here.
        if (d != DeviceType.Unknown){
            type = d;
        }
    }

    @Override
    @NonNull
    public String toString(){
        // Starts a builder with the runtime class name and " {", then hands it, the uuid and "}"
        // to CoreUtils.appendTwoAndGet, so a tree device shows its own class name.
        return CoreUtils.appendTwoAndGet(new StringBuilder(getClass().getSimpleName()).append(" {"), getUuid(), "}");
    }

    /**
     * Final like the Device overload; the Object pair is passed to DeviceHelpers.equalsDevice with
     * this instance first.
     */
    @Override
    public final boolean equals(final Object d1, final Object d2){
        return DeviceHelpers.equalsDevice(this, d1, d2);
    }

    @Override
    public boolean equals(final Object other){
        if (this == other){
            return true;
        }

        if (other instanceof Device){
            // Compares uuids only and ignores every other field, so two DeviceImplementation
            // instances that both lack a uuid are equal because getUuid turns null into an empty
            // string.
            return StringUtil.equalsNullSafe(getUuid(), ((Device)other).getUuid());
        }

        return false;
    }
}
