/*
 * Jackson target for Asset: the public no-argument constructor lets Jackson create it and fill the
 * three private fields from the JSON keys uuid, assetUuid and assetType.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.iotapi.permissions.ResourceType;

@JsonClassDescription("OwnershipTransferAssetDto")
@KeepConstructor
class AssetImplementation implements Asset {
    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("assetUuid")
    private String assetUuid;
    @JsonProperty("assetType")
    private ResourceType assetType;

    public AssetImplementation() {
    }

    @Override
    public @NonNull String getAssetUuid() {
        return assetUuid;
    }

    /**
     * The JSON key assetType is exposed under the shorter name getType, so renaming either side
     * breaks the mapping only if the JsonProperty key changes.
     */
    @Override
    public @NonNull ResourceType getType() {
        return assetType;
    }

    @Override
    @NonNull
    public String getUuid() {
        return uuid;
    }
}
