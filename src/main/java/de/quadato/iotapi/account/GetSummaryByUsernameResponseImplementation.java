/*
 * Holds the uuid of the account summary, filled in by Jackson, and defines equality by that uuid.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.util.StringUtil;

import java.util.Objects;

class GetSummaryByUsernameResponseImplementation implements GetSummaryByUsernameResponse {

    @JsonProperty("uuid")
    private String uuid;


    public GetSummaryByUsernameResponseImplementation() {}

    @NonNull
    @Override
    public final String getUuid() {
        return this.uuid;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;

        // Any IAccount can match, not only this class, as long as
        // StringUtil.equalsOptionalIgnoreCase, called with its flag set to true, accepts the two
        // uuids.
        if (obj instanceof IAccount) {
            final IAccount toCompare = (IAccount) obj;

            return StringUtil.equalsOptionalIgnoreCase(this.getUuid(), toCompare.getUuid(), true);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(uuid);
    }
}
