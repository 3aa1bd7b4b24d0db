/*
 * Carries a device's extra data as a Jackson-mapped object. Its fields are read from the JSON keys
 * named by the constants, and unknown keys are skipped. Identity rests on the uuid alone: equals
 * and hashCode both go through getUuid, so two objects with the same uuid count as the same entry
 * whatever their threshold or factor values. The id getters turn null into an empty string on
 * first read. The numeric getters return null when a value was absent.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.Objects;

/**
 * Defines the properties of extra data associated with a device
 */
@SuppressWarnings({"RedundantSuppression", "RedundantLicense"})
@JsonClassDescription("DeviceExtraDataDto")
@JsonIgnoreProperties(ignoreUnknown = true)
@KeepConstructor
class ExtraDataImplementation implements ExtraData {

    // Each constant is the JSON key bound to the matching field below, so renaming one changes the
    // wire format read and written by Jackson.
    public static final String FIELD_NAME_DEVICE_ID = "deviceId";
    public static final String FIELD_NAME_DEVICE_UUID = "deviceUuid";
    public static final String FIELD_NAME_ESEC_ACCOUNT = "eesecAccount";
    public static final String FIELD_NAME_HCA_FACTOR = "hcaFactor";
    public static final String FIELD_NAME_MAX_ENERGY_FEED_THRESHOLD = "maxEnergyFeedThreshold";
    public static final String FIELD_NAME_MAX_ENERGY_THRESHOLD = "maxEnergyThreshold";
    public static final String FIELD_NAME_MIN_ENERGY_FEED_THRESHOLD = "minEnergyFeedThreshold";
    public static final String FIELD_NAME_MIN_ENERGY_THRESHOLD = "minEnergyThreshold";
    public static final String FIELD_NAME_UUID = "uuid";

    @JsonProperty(ExtraDataImplementation.FIELD_NAME_DEVICE_ID)
    private String deviceId;

    @JsonProperty(ExtraDataImplementation.FIELD_NAME_DEVICE_UUID)
    private String deviceUuid;

    @JsonProperty(ExtraDataImplementation.FIELD_NAME_ESEC_ACCOUNT)
    private String eesecAccount;

    @JsonProperty(ExtraDataImplementation.FIELD_NAME_HCA_FACTOR)
    private Float hcaFactor;

    @JsonProperty(ExtraDataImplementation.FIELD_NAME_MAX_ENERGY_FEED_THRESHOLD)
    private Float maxEnergyFeedThreshold;

    @JsonProperty(ExtraDataImplementation.FIELD_NAME_MAX_ENERGY_THRESHOLD)
    private Float maxEnergyThreshold;

    @JsonProperty(ExtraDataImplementation.FIELD_NAME_MIN_ENERGY_FEED_THRESHOLD)
    private Float minEnergyFeedThreshold;

    @JsonProperty(ExtraDataImplementation.FIELD_NAME_MIN_ENERGY_THRESHOLD)
    private Float minEnergyThreshold;

    @JsonProperty(ExtraDataImplementation.FIELD_NAME_UUID)
    private String uuid;

    /**
     * Initializes a new instance of an ExtraDataImplementation class (the default constructor)
     */
    public ExtraDataImplementation() {
        super();
    }

    @SuppressWarnings("DesignForExtension")
    @Override
    public boolean equals(Object other) {
        // Any ExtraData implementation can compare equal, not only this class. The check uses each
        // side's own getUuid, so here a missing uuid is compared as an empty string rather than
        // null.
        return this == other || other instanceof ExtraData && StringUtil.equalsNullSafe(getUuid(), ((ExtraData) other).getUuid());
    }

    @Override
    @NonNull
    public String getDeviceId() {
        // Lazily replaces null with an empty string and stores it, so the first read writes the
        // field and later reads return that same value.
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    @Override
    @NonNull
    public String getDeviceUuid() {
        if (deviceUuid == null) {
            deviceUuid = "";
        }
        return deviceUuid;
    }

    @Nullable
    @Override
    public String getEESecAccount() {
        return eesecAccount;
    }

    @FloatRange(from = 0.009999999776482582)
    @Nullable
    @Override
    public Float getHcaFactor() {
        return hcaFactor;
    }

    @Nullable
    @Override
    public Float getMaxEnergyFeedThreshold() {
        // Returned as stored; null means the key was absent from the JSON or the value was reset
        // through its setter.
        return maxEnergyFeedThreshold;
    }

    @Nullable
    @Override
    public Float getMaxEnergyThreshold() {
        return maxEnergyThreshold;
    }

    @Nullable
    @Override
    public Float getMinEnergyFeedThreshold() {
        return minEnergyFeedThreshold;
    }

    @Nullable
    @Override
    public Float getMinEnergyThreshold() {
        return minEnergyThreshold;
    }

    @Override
    @NonNull
    public String getUuid() {
        // Applies the same null-to-empty rule as the id getters; equals and hashCode depend on it,
        // so neither sees a null uuid from this object.
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }

    @Override
    public int hashCode() {
        // Hashes only the uuid to match equals, so equal objects share a hash even when their
        // other fields differ.
        return Objects.hash(getUuid());
    }

    @Override
    public void setEESecAccount( @Nullable String eesecAccount) {
        this.eesecAccount = eesecAccount;
    }

    // The primitive parameter is boxed into the field, so unlike the threshold setters this one
    // cannot reset the factor to null. The FloatRange lower bound is a lint hint only and is not
    // checked here.
    @Override
    public void setHcaFactor( @FloatRange(from = 0.009999999776482582) float hcaFactor) {
        this.hcaFactor = hcaFactor;
    }

    @Override
    public void setMaxEnergyFeedThreshold( @Nullable Float maxEnergyFeedThreshold) {
        this.maxEnergyFeedThreshold = maxEnergyFeedThreshold;
    }

    @Override
    public void setMaxEnergyThreshold( @Nullable Float maxEnergyThreshold) {
        this.maxEnergyThreshold = maxEnergyThreshold;
    }

    @Override
    public void setMinEnergyFeedThreshold( @Nullable Float minEnergyFeedThreshold) {
        this.minEnergyFeedThreshold = minEnergyFeedThreshold;
    }

    @Override
    public void setMinEnergyThreshold( @Nullable Float minEnergyThreshold) {
        this.minEnergyThreshold = minEnergyThreshold;
    }
}
