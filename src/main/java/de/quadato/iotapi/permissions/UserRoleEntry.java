package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

import java.io.Serializable;

/**
 * Jackson builds every deserialized role entry as UserRoleEntryImplementation, so that class must
 * keep a no-argument constructor and field names matching the JSON keys.
 */
@JsonClassDescription(value = "RoleDto")
@JsonDeserialize(as = UserRoleEntryImplementation.class)
public interface UserRoleEntry extends UserRole, Serializable {

    /**
     *
     * @return The time of the creation.
     */
    long getCreatedDate();

    /**
     *
     * @return The time of the last modification.
     */
    long getLastModifiedDate();

    /**
     *
     * @return The time of the (logical) deletion.
     */
    long getDeletedDate();

    /**
     *
     * @return The creator of this role (won't be null but maybe empty).
     */
    @NonNull
    String getCreatedBy();

    /**
     *
     * @return The last modifier of this role or null.
     */
    @Nullable
    String getLastModifiedBy();

    /**
     *
     * @return The one who (logically) deleted this role or null.
     */
    @Nullable
    String getDeletedBy();

    /**
     * Implementations replace a missing value with an empty string, so callers need no null checks
     * here or in the overrides below.
     */
    @Override
    @NonNull
    String getDescription();

    @Override
    @NonNull
    String getName();

    @Override
    @NonNull
    ReadOnlyCollection<String> getPermissions();

    /**
     * Equality and hashing of implementations rest on this value alone.
     */
    @Override
    @NonNull
    String getUuid();

    /**
     *
     * @return true if this role is logically deleted.
     */
    boolean isDeleted();
}
