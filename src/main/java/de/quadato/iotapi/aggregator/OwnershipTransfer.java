/*
 * Ownership transfer record as sent by the server: who transfers which assets to which recipient,
 * with status, resource type and optional start and end times. Jackson binds it to
 * OwnershipTransferImplementation.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.permissions.ResourceType;

@JsonClassDescription("OwnershipTransferDto")
@JsonDeserialize(as = OwnershipTransferImplementation.class)
public interface OwnershipTransfer extends UuidOwner {

    @Override
    @NonNull String getUuid();

    @NonNull
    String getAccountUuid();

    /**
     * Read-only view of the transferred assets.
     */
    ReadOnlyCollection<Asset> getAssets();

    /**
     * End time in epoch milliseconds, or null if absent or unparseable.
     */
    @Nullable
    Long getEndDate();

    @NonNull
    String getRecipientAccountUuid();

    /**
     * Start time in epoch milliseconds, or null if absent or unparseable.
     */
    @Nullable
    Long getStartDate();

    @NonNull
    PermissionStatus getStatus();

    @NonNull
    ResourceType getType();

    @NonNull
    ExtendedUserInfo getUserInfo();
}
