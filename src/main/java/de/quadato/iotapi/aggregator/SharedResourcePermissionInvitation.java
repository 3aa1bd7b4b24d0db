/*
 * Contract for a permission invitation, which Jackson builds as
 * SharedResourcePermissionInvitationImplementation. Unlike SharedResourcePermission, it returns
 * start and expiration dates as Date objects and offers the recipient in both plain and extended
 * form. Only the expiration date is declared nullable.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.Date;

@JsonClassDescription("AugmentedSharedResourcePermission")
@JsonDeserialize(as = SharedResourcePermissionInvitationImplementation.class)
public interface SharedResourcePermissionInvitation extends ActionableItem {
    @NonNull
    String getCompanyName();

    @NonNull
    String getCompanyUuid();

    @Nullable
    Date getExpirationDate();

    @NonNull
    String getLocationName();

    @NonNull
    ReadOnlyCollection<String> getPermissions();

    @NonNull
    ExtendedUserInfo getExtendedRecipient();

    @NonNull
    UserInfo getRecipient();

    @NonNull
    ResourceType getResourceType();

    @NonNull
    String getResourceUuid();

    @NonNull
    String getRoleName();

    @NonNull
    Date getStartDate();

    @NonNull
    PermissionStatus getStatus();

    @Override
    @NonNull
    String getUuid();
}
