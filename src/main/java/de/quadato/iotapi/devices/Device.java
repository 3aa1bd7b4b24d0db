package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.types.EqualityComparator;

import java.io.Serializable;
import java.util.Date;

/**
 * An alias client data model for devices.
 */
@JsonClassDescription("DeviceDto")
@JsonDeserialize(as = DeviceImplementation.class)
public interface Device extends IDevice, DeviceLocation, EqualityComparator, Serializable {

    /**
     * Compares the equality of the first {@code Device} to a second.
     *
     * @param a The first object to compare
     * @param b The second to compare
     * @return {@code True} if the objects are equal, {@code false} otherwise
     */
    boolean equals(Device a, Device b);

    /**
     * Redeclared from EqualityComparator. Implementations are expected to handle arguments that
     * are not Device instances.
     */
    @Override
    boolean equals(Object a, Object b);

    /**
     * Gets the battery level of the device.
     *
     * @return the battery level
     */
    float getBatteryLevel();

    /**
     * Gets the battery level percentage.
     *
     * @return the battery level percentage
     */
    float getBatteryLevelPercentage();

    /**
     * Gets the battery state of the Device if the Device uses batteries.
     *
     * @return never {@code null}
     */
    @NonNull
    BatteryState getBatteryState();

    @Override
    @NonNull
    String getCityRef();

    @Override
    @NonNull
    String getCompanyRef();

    /**
     * Gets the condition of the device.
     *
     * @return the condition
     */
    @NonNull
    DeviceCondition getCondition();

    @Override
    @NonNull
    String getCountryRef();

    /**
     * Gets the date and time this device was created.
     *
     * @return the date/time the device was created
     */
    long getCreatedDate();

    /**
     * Gets the username of the user who created this device.
     *
     * @return the name of the user who created this device
     */
    @NonNull
    String getCreatedBy();

    /**
     * Gets the date when this device was deleted.
     *
     * @return the date when this device was deleted
     */
    Long getDeletedDate();

    /**
     * Gets the user who deleted this device.
     *
     * @return the user who deleted this device
     */
    @Nullable
    public String getDeletedBy();

    /**
     * Gets the unique identifier for this device.
     *
     * @return the unique identifier for this device
     */
    @NonNull
    String getDeviceId();

    /**
     * Gets the type of this device.
     *
     * @return the type of this device
     */
    @NonNull
    DeviceType getDeviceType();

    /**
     * Gets the firmware version currently loaded onto this device.
     *
     * @return the firmware version currently installed on this device
     */
    String getFirmwareVersion();

    @Override
    @NonNull
    String getFullPath();

    /**
     * Gets the current status of the device.
     *
     * @return the current status of the device
     */
    @NonNull
    DeviceStatus getStatus();

    /**
     * Gets the reason for the device status.
     *
     * @return the device status reason
     */
    @NonNull
    DeviceStatusReason getStatusReason();

    /**
     * Gets the UUID of the parent to which this device is attached.
     *
     * @return the parent UUID to which this device is attached
     */
    @NonNull
    public String getParentUuid();

    /**
     * Gets the room associated to the location field.
     *
     * @return the room associated to the location field
     */
    @NonNull
    String getRoom();

    /**
     * Gets the signal level.
     *
     * @return the signal level
     */
    @NonNull
    SignalLevel getSignalLevel();

    /**
     * Determines if this device has pending configuration in the back-end but not in the device.
     *
     * @return TRUE, if a configuration is pending
     */
    boolean getHasPendingConfig();

    /**
     * Determines if this device is deleted.
     *
     * @return {@code true} if the device is deleted
     */
    boolean isDeleted();

    @Override
    @NonNull
    String getNodeName();

    @Override
    @NonNull
    String getNodeParents();

    @Override
    @NonNull
    String getNodeRef();

    /**
     * {@inheritDoc}
     */
    @NonNull
	@Override
    String getUuid();

    /**
     * Gets the date of the last received heartbeat from this device.
     *
     * @return the last heartbeat date
     */
    Date getLastHeartbeatDate();

    /**
     * Gets the date of the last generated reading from this device.
     *
     * @return the last generated reading date
     */
    Date getLastGeneratedReportDate();

    /**
     * Gets the date of the last received alarm event from this device.
     *
     * @return the last alarm date
     */
    Date getLastAlarmDate();

    /**
     * Gets the date when this device was last changed/modified.
     *
     * @return the date last changed/modified
     */
    long getLastModifiedDate();

    /**
     * Determines whether this device has ever been modified.
     *
     * @return {@code true} if the device has been modified
     */
    boolean hasBeenModified();

    /**
     * Gets the user who last modified this device.
     *
     * @return the user who last modified this device
     */
    @Nullable
    public String getLastModifiedBy();
}
