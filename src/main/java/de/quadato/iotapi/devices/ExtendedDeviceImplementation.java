package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

/**
 * Defines the properties of an extended device
 */
@JsonClassDescription("DeviceDto")
@KeepConstructor
@SuppressWarnings({"CanBeFinal", "MagicNumber", "RedundantSuppression", "WeakerAccess"})
class ExtendedDeviceImplementation extends DeviceImplementation implements ExtendedDevice {
    // This JSON field name must match the server DTO; the field is read only through Jackson.
    public static final String FIELD_NAME_CREATED_BY_EMAIL = "createdByEmail";

    @JsonProperty(ExtendedDeviceImplementation.FIELD_NAME_CREATED_BY_EMAIL)
    private String createdByEmail;

    /**
     * Initializes a new instance of an ExtendedDeviceImplementation class (the default constructor)
     */
    public ExtendedDeviceImplementation() {
        super();
    }

    /**
     * Gets the email address of the user who created the device
     *
     * @return A String containing the email address of the user who created the device
     */
    @NonNull
    public String getCreatedByEmail() {
        // A missing or null email becomes an empty string, so callers never see null.
        return (createdByEmail == null) ? "" : createdByEmail;
    }
}
