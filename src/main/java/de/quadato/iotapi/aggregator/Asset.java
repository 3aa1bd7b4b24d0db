/*
 * Read-only view of one asset in an ownership transfer, with its own UUID, the asset's UUID and
 * its resource type; Jackson builds it as AssetImplementation.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.permissions.ResourceType;

@JsonClassDescription("OwnershipTransferAssetDto")
@JsonDeserialize(as = AssetImplementation.class)
public interface Asset extends UuidOwner {
    @NonNull String getAssetUuid();
    @NonNull ResourceType getType();
    @Override
    @NonNull String getUuid();
}
