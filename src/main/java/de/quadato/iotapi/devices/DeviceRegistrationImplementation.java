/*
 * Holds one device registration read from JSON by Jackson. The getters for creator, device id,
 * status and uuid replace a missing value with an empty string or Unknown on first read and keep
 * it. The deletion fields and lastModifiedBy stay nullable. Whether the record was modified is
 * judged from its timestamps, not from who changed it.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

@JsonClassDescription("DeviceRegistrationDto")
@KeepConstructor
class DeviceRegistrationImplementation
        implements DeviceRegistration {

    @JsonProperty("createdBy")
    private String createdBy;

    @JsonProperty("createdDate")
    private long createdDate;

    @JsonProperty("deletedBy")
    private String deletedBy;

    /**
     * Boxed so that an absent deletion date stays null, while the primitive timestamps default to
     * 0.
     */
    @JsonProperty("deletedDate")
    private Long deletedDate;

    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("lastModifiedBy")
    private String lastModifiedBy;

    @JsonProperty("lastModifiedDate")
    private long lastModifiedDate;

    @SuppressWarnings("unused")
    @JsonProperty("logicallyDeleted")
    private boolean logicallyDeleted;

    @JsonProperty("status")
    private DeviceStatus status;

    @JsonProperty("uuid")
    private String uuid;

    @JsonProperty("validFrom")
    private long validFrom;

    @JsonProperty("validTo")
    private long validTo;


    /** default constructor */
    public DeviceRegistrationImplementation(){}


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
        return deletedBy;
    }

    @Override
    public Long getDeletedDate(){
        return deletedDate;
    }

    @Override
    @NonNull
    public String getDeviceId(){
        if (deviceId == null){
            deviceId = "";
        }

        return deviceId;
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
    public DeviceStatus getStatus(){
        if (status == null){
            status = DeviceStatus.Unknown;
        }

        return status;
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
    public long getValidFrom(){
        return validFrom;
    }

    @Override
    public long getValidTo(){
        return validTo;
    }

    @Override
    public boolean hasBeenModified(){
        // True when the two timestamps differ: created 1000 and modified 1000 gives false,
        // modified 2500 gives true, and both absent are 0 and give false. DeviceImplementation
        // instead checks lastModifiedBy.
        return lastModifiedDate != createdDate;
    }

    @Override
    public boolean isDeleted(){
        // Reports only the "logicallyDeleted" flag; deletedDate and deletedBy are not consulted.
        return logicallyDeleted;
    }
}
