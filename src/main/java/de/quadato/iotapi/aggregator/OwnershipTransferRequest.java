/*
 * Builds the JSON body for an ownership-transfer request. The body carries the recipient email, an
 * account uuid and either a building or the company as the target. setBuilding sets the building
 * and the "type" field together. Until it is called, "type" stays null and "buildingUuid" holds
 * the literal string "null".
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.iotapi.permissions.ResourceType;

@KeepConstructor
public final class OwnershipTransferRequest {
    @JsonProperty("recipientEmail")
    private final String email;
    @JsonProperty("accountUuid")
    private String accountUuid;
    /**
     * Written only by setBuilding: the Building type when a building is given, the Company type
     * when it is null.
     */
    @JsonProperty("type")
    private String type;
    /**
     * A missing building is stored as the four-letter string "null", not as a Java null, so it is
     * written out as that string.
     */
    @JsonProperty("buildingUuid")
    private String building;

    /**
     * Starts with the "null" building sentinel but leaves type unset; call setBuilding to fill in
     * type.
     */
    public OwnershipTransferRequest(final String email) {
        this.email = email;
        building = "null";
    }

    public final String getAccountUuid() {
        return accountUuid;
    }

    /**
     * Turns the "null" sentinel back into a Java null. For example, after setBuilding(null) this
     * returns null, and after setBuilding("b1") it returns "b1".
     */
    public final @Nullable String getBuilding() {
        return "null".equals(building) ? null : building;
    }

    public final @NonNull String getEmail() {
        return email;
    }

    public final void setAccountUuid(final String value) {
        accountUuid = value;
    }

    /**
     * A null value selects the whole company (building "null", type Company), and any other value
     * selects that building (type Building).
     */
    public final void setBuilding(final @Nullable String value) {
        if (value == null) {
            building = "null";
            type = ResourceType.Company.toString();
        } else {
            building = value;
            type = ResourceType.Building.toString();
        }
    }
}
