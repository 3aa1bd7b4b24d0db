/*
 * One named group of notification options that can be read, iterated and observed for data
 * binding, deserialized as NotificationGroupImplementation. Options are looked up by
 * NotificationType: contains(type) reports whether any option has that type, and get(type) returns
 * the first such option or null.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.UuidOwner;

@JsonClassDescription("NotificationGroupDetails")
@JsonDeserialize(as = NotificationGroupImplementation.class)
public interface NotificationGroup extends UuidOwner, ReadOnlyCollection<NotificationOption>, Observable, Cloneable {
    boolean contains(NotificationType type);
    @NonNull
    String getDescription();
    @NonNull
    NotificationOrigin getOrigin();
    @Nullable
    NotificationOption get(NotificationType type);

    @NonNull
    @Override
    String getUuid();
}
