/*
 * Keeps only uuid from the JSON and ignores every other key; getUuid passes the field through
 * MiscUtil.defaultIfNull with an empty-string default.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.util.MiscUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
class CreateOwnershipTransferResponseImplementation implements CreateOwnershipTransferResponse {
    @JsonProperty("uuid")
    private String uuid;

    @NonNull
    @Override
    public String getUuid() {
        return MiscUtil.defaultIfNull(uuid, "");
    }
}
