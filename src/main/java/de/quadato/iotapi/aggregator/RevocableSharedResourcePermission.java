/*
 * Read-only view of a shared resource permission as seen by the one who granted it. It covers the
 * recipient, the granter, the target resource, the role, the permission names and whether the
 * invitation is still pending. JSON for this type is deserialized as
 * RevocableSharedResourcePermissionImplementation.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.permissions.ResourceType;

@JsonClassDescription("AugmentedResourcePermission")
@JsonDeserialize(as = RevocableSharedResourcePermissionImplementation.class)
public interface RevocableSharedResourcePermission extends
        ActionableItem {
    @NonNull String getCompanyName();

    @NonNull String getCompanyUuid();

    @NonNull ExtendedUserInfo getGrantedBy();

    @NonNull String getLocationName();

    /**
     * True while the recipient has not yet answered the invitation; it comes from the
     * "pendingInvite" key.
     */
    boolean getPendingInvitation();

    @NonNull ReadOnlyCollection<String> getPermissions();

    /**
     * The plain UserInfo form of the recipient that getExtendedRecipient returns in full.
     */
    @NonNull UserInfo getRecipient();

    @NonNull ExtendedUserInfo getExtendedRecipient();

    @NonNull ResourceType getResourceType();

    @NonNull String getResourceUuid();

    @NonNull String getRoleName();

    @Override
    @NonNull String getUuid();
}
