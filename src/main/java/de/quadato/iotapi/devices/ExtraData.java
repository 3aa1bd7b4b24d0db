package de.quadato.iotapi.devices;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

/**
 * Defines the properties of extra data associated with a device
 */
@SuppressWarnings("BooleanMethodIsAlwaysInverted")
@JsonClassDescription("DeviceExtraDataDto")
@JsonDeserialize(as= ExtraDataImplementation.class)
public interface ExtraData extends UuidOwner {
    /**
     * Gets the identifier of the device being associated
     *
     * @return A String containing the string identifier of the device being associated
     */
    @NonNull
    String getDeviceId();

    /**
     * Gets the UUID of the device being associated
     *
     * @return A String containing the UUID of the device being associated
     */
    @NonNull
    String getDeviceUuid();

    /**
     * Gets the EESec account
     *
     * @return A String containing the EESec account
     */
    @Nullable
    String getEESecAccount();

    /**
     * Gets the HCA factor of the device
     *
     * @return A float containing the HCA factor of the device
     */
    @SuppressWarnings("SpellCheckingInspection")
    @FloatRange(from = 0.009999999776482582)
    @Nullable
    Float getHcaFactor();

    /**
     * Gets the maximum energy feed
     *
     * @return A float containing the maximum energy feed
     */
    @Nullable
    Float getMaxEnergyFeedThreshold();

    /**
     * Gets the maximum energy threshold
     *
     * @return A float containing the maximum energy threshold
     */
    @Nullable
    Float getMaxEnergyThreshold();

    /**
     * Gets the minimum energy feed
     *
     * @return A float containing the minimum energy feed
     */
    @Nullable
    Float getMinEnergyFeedThreshold();

    /**
     * Gets the minimum energy threshold
     *
     * @return A float containing the minimum energy threshold
     */
    @Nullable
    Float getMinEnergyThreshold();

    /**
     * Narrowed to non-null; the implementation replaces a missing UUID with an empty string.
     */
    @Override
    @NonNull
    String getUuid();

    /**
     * Sets the EESec account
     *
     * @param eesecAccount A String containing the EESec account, or {@code null} to reset it
     */
    @SuppressWarnings("SpellCheckingInspection")
    void setEESecAccount(@Nullable String eesecAccount);

    /**
     * Sets the HCA factor of the device
     *
     * @param hcaFactor A float containing the HCA factor of the device
     */
    @SuppressWarnings("SpellCheckingInspection")
    void setHcaFactor(@FloatRange(from = 0.009999999776482582) float hcaFactor);

    /**
     * Sets the maximum energy feed
     *
     * @param maxEnergyFeedThreshold A float containing the maximum energy feed or {@code null} to reset it
     */
    void setMaxEnergyFeedThreshold(@Nullable Float maxEnergyFeedThreshold);

    /**
     * Sets the maximum energy threshold
     *
     * @param maxEnergyThreshold A float containing the maximum energy threshold or {@code null} to reset it
     */
    void setMaxEnergyThreshold(@Nullable Float maxEnergyThreshold);

    /**
     * Sets the minimum energy feed
     *
     * @param minEnergyFeedThreshold A float containing the minimum energy feed or {@code null} to reset it
     */
    void setMinEnergyFeedThreshold(@Nullable Float minEnergyFeedThreshold);

    /**
     * Sets the minimum energy threshold
     *
     * @param minEnergyThreshold A float containing the minimum energy threshold or {@code null} to reset it
     */
    void setMinEnergyThreshold(@Nullable Float minEnergyThreshold);
}
