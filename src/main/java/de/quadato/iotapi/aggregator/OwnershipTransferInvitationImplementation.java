/*
 * Holds one ownership-transfer invitation as read from JSON, with the recipient mapped from the
 * "userInfo" key. Every getter replaces a missing field with a non-null default. Strings default
 * to "", the resource type defaults to ResourceType.Unknown, and the recipient defaults to a
 * freshly created ExtendedUserInfoImplementation. Identity rests on the uuid alone: equals and
 * hashCode both go through getUuid, so they agree with each other and with any other
 * OwnershipTransferInvitation.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.Objects;

@KeepConstructor
@JsonClassDescription("OwnershipTransferResourceInfo")
class OwnershipTransferInvitationImplementation implements
        OwnershipTransferInvitation {
    /**
     * The JSON "userInfo" object is the recipient of the invitation; both getRecipient and
     * getExtendedRecipient read it.
     */
    @JsonProperty("userInfo")
    private ExtendedUserInfo recipient;
    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("companyUuid")
    private String companyUuid;
    @JsonProperty("companyName")
    private String companyName;
    @JsonProperty("resourceUuid")
    private String resourceUuid;
    @JsonProperty("locationName")
    private String locationName;
    @JsonProperty("resourceType")
    private ResourceType resourceType;

    public OwnershipTransferInvitationImplementation() {
    }

    /**
     * Accepts any OwnershipTransferInvitation implementation, not only this class, and compares
     * only the uuids through getUuid, so a null uuid on either side is first turned into "".
     */
    @Override
    public boolean equals(final @Nullable Object obj) {
        return this == obj || (obj instanceof OwnershipTransferInvitation
                && StringUtil.equalsNullSafe(getUuid(), ((OwnershipTransferInvitation) obj).getUuid()));
    }

    @Override
    public @NonNull String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    @Override
    public @NonNull String getCompanyUuid() {
        return companyUuid == null ? "" : companyUuid;
    }

    /**
     * On first call with no recipient, creates an empty one and stores it in the field, so later
     * calls return that same instance.
     */
    @Override
    public @NonNull ExtendedUserInfo getExtendedRecipient() {
        if (recipient == null) {
            recipient = new ExtendedUserInfoImplementation();
        }
        return recipient;
    }

    @Override
    public @NonNull String getLocationName() {
        return locationName == null ? "" : locationName;
    }

    /**
     * The plain UserInfo view is the same object as the extended recipient, so both getters see
     * the same instance.
     */
    @Override
    public @NonNull UserInfo getRecipient() {
        return getExtendedRecipient();
    }

    @Override
    public @NonNull ResourceType getResourceType() {
        return resourceType == null ? ResourceType.Unknown : resourceType;
    }

    @Override
    public @NonNull String getResourceUuid() {
        return resourceUuid == null ? "" : resourceUuid;
    }

    @Override
    public @NonNull String getUuid() {
        return uuid == null ? "" : uuid;
    }

    /**
     * Hashes only the uuid, as equals does, so invitations that are equal always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getUuid());
    }
}
