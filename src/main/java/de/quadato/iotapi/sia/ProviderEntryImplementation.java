/*
 * Extends Provider with the server-side metadata decoded from JSON, and serves as the base for
 * several response types. Jackson fills the private fields through their @JsonProperty
 * annotations, since they have no setters. Identity switches from the four provider fields to the
 * uuid alone.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.Objects;

@JsonClassDescription("ProviderInfoResponse")
@KeepConstructor
public class ProviderEntryImplementation extends Provider implements ProviderEntry {

    private static final long serialVersionUID = 9872654957466643L;

    @JsonProperty("createdDate")
    private long createdDate;

    @JsonProperty("lastModifiedDate")
    private long lastModifiedDate;

    @JsonProperty("accountUuid")
    private String accountUuid;

    @JsonProperty("createdBy")
    private String createdBy;

    @JsonProperty("lastModifiedBy")
    private String lastModifiedBy;

    @JsonProperty("uuid")
    private String uuid;

    @Override
    public boolean equals(final Object obj) {
        boolean result;

        result = this == obj;

        // Compares with any ProviderEntry by uuid only, so two entries with the same uuid but
        // different hosts are equal.
        if (!result && obj instanceof ProviderEntry) {
            final ProviderEntry tmp = (ProviderEntry) obj;

            result = StringUtil.equalsNullSafe(getUuid(), tmp.getUuid());
        }

        return result;
    }

    @Override
    public long getCreatedDate() {
        // Holds 0 when the JSON had no createdDate, as for any unset long field; lastModifiedDate
        // behaves the same.
        return createdDate;
    }

    @Override
    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    @NonNull
    @Override
    public String getUuid() {
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }

    @NonNull
    @Override
    public String getAccountUuid() {
        if (accountUuid == null) {
            accountUuid = "";
        }
        return accountUuid;
    }

    @NonNull
    @Override
    public String getCreatedBy() {
        if (createdBy == null) {
            createdBy = "";
        }
        return createdBy;
    }

    @Nullable
    @Override
    public String getLastModifiedBy() {
        // Returned as stored, so callers must handle null.
        return lastModifiedBy;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the uuid.
        return Objects.hash(getUuid());
    }

}
