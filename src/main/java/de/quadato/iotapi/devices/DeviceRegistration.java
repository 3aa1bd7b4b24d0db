package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.location.DeviceStatisticsImplementation;

import java.io.Serializable;

/**
 * Registration record of a device. Jackson deserializes this interface as
 * DeviceStatisticsImplementation.
 */
@JsonClassDescription("DeviceRegistrationDto")
@JsonDeserialize(as = DeviceStatisticsImplementation.class)
public interface DeviceRegistration
       extends UuidOwner, IDevice, Serializable {

    /**
     * Created user name
     */
    @NonNull
    String getCreatedBy();

    /**
     * Created date
     */
    long getCreatedDate();

    /**
     * Deleted user name
     */
    @Nullable
    String getDeletedBy();

    /**
     * Deleted date
     */
    Long getDeletedDate();

    /**
     * Device Id
     */
    @NonNull
    String getDeviceId();

    /**
     * Last modified user name
     */
    @Nullable
    String getLastModifiedBy();

    /**
     * Last modified date
     */
    long getLastModifiedDate();

    /**
     * Status
     */
    @NonNull
    DeviceStatus getStatus();

    /**
     * Internal unique id
     */
    @Override
    @NonNull
    String getUuid();

    /**
     * Valid from
     */
    long getValidFrom();

    /**
     * Valid to
     */
    long getValidTo();

    /**
     * Each implementation decides what counts as modified.
     */
    boolean hasBeenModified();

    boolean isDeleted();

}
