/*
 * Read-only collection of NotificationGroup entries identified by a uuid, deserialized as
 * NotificationPreferencesImplementation. get(origin) picks a group by its NotificationOrigin and
 * may return null. clone is redeclared public, returning Object with no checked exception, so
 * callers can copy preferences without a try block.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.iotapi.UuidOwner;

@KeepConstructor
@JsonDeserialize(as = NotificationPreferencesImplementation.class)
public interface NotificationPreferences extends UuidOwner, ReadOnlyCollection<NotificationGroup>, Cloneable {
    @Nullable
    NotificationGroup get(NotificationOrigin origin);
    boolean isDefault();

    @NonNull
    @JsonIgnore
    Object clone();
}
