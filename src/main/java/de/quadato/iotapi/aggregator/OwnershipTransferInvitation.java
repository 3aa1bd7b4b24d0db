/*
 * Invitation to take over ownership of a resource, listed among actionable items and bound by
 * Jackson to OwnershipTransferInvitationImplementation. Besides the resource, it exposes company
 * and location names and the recipient in a basic and an extended form.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.permissions.ResourceType;

@JsonClassDescription("OwnershipTransferResourceInfo")
@JsonDeserialize(as = OwnershipTransferInvitationImplementation.class)
public interface OwnershipTransferInvitation extends ActionableItem {

    @Override
    @NonNull String getUuid();

    @NonNull String getCompanyName();

    @NonNull String getCompanyUuid();

    @NonNull String getLocationName();

    /**
     * Recipient with name parts and account uuid, while getRecipient returns the basic UserInfo
     * form.
     */
    @NonNull ExtendedUserInfo getExtendedRecipient();

    @NonNull
    UserInfo getRecipient();

    @NonNull ResourceType getResourceType();

    @NonNull String getResourceUuid();
}
