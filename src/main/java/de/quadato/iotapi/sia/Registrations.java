package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

import java.io.Serializable;

/**
 * The registrations of one node, giving its providers, provider uuids, account uuid and node uuid.
 */
@JsonDeserialize(as = RegistrationsImplementation.class)
@JsonClassDescription("RegistrationInfoResponse")
public interface Registrations extends Serializable, Cloneable {

    /**
     * Get a collection of providers the current node is registered with.
     *
     * @return collection of registered providers
     */
    @NonNull
    ReadOnlyCollection<ProviderInfo> getProviders();

    /**
     * Get a collection of providers UUIDs the current node is registered with.
     *
     * @return collection of registered providers UUIDs
     */
    @NonNull
    ReadOnlyCollection<String> getProviderUuids();

    /**
     * Get the UUID of the account of the current node
     *
     * @return the account uuid of the node
     */
    @NonNull
    String getAccountUuid();

    /**
     * Get the UUID of the node information
     *
     * @return the uuid of the node
     */
    @NonNull
    String getNodeUuid();

    /**
     * clones the current object and its values
     * @return a cloned object
     */
    @NonNull
    Registrations clone();

}
