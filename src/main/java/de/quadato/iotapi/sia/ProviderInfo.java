package de.quadato.iotapi.sia;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

/**
 * Cloneable provider view that adds a uuid, account uuid, creator and user detail.
 */
@JsonDeserialize(as = ProviderInfoImplementation.class)
@JsonClassDescription("ProviderInfo")
public interface ProviderInfo extends IProvider, UuidOwner, Cloneable {


    @NonNull
    @Override
    String getName();

    @NonNull
    @Override
    String getHost();

    @NonNull
    @Override
    String getAccount();

    @IntRange(from = 1, to = 65535)
    @Override
    int getPort();

    @NonNull
    @Override
    String getUuid();

    /**
     * Get the account UUID of the provider
     *
     * @return the account UUID of the provider
     */
    @NonNull
    String getAccountUuid();

    /**
     * Get the creator of the provider information
     *
     * @return the creator name
     */
    @NonNull
    String getCreator();

    /**
     * Get the detailed user who created the provider information
     *
     * @return the user detail who created the provider information
     */
    @NonNull
    String getUserDetail();

    /**
     * clones the current object and its values
     * @return a cloned object
     */
    @NonNull
    ProviderInfo clone();

}
