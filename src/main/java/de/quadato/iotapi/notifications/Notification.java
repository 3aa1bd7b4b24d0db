/*
 * Read-only view of one server notification (NotificationResponseDto), deserialized as
 * NotificationImplementation. The getters marked @NonNull return Unknown constants or an empty
 * uuid when the JSON lacked the field. Destination, message and resource uuid pass through
 * unchanged and may be null.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.permissions.ResourceType;

@JsonClassDescription("NotificationResponseDto")
@JsonDeserialize(as = NotificationImplementation.class)
public interface Notification extends UuidOwner {
    long getCreatedDate();
    String getDestination();
    @NonNull
    EventType getEventType();
    String getMessage();
    @NonNull
    ResourceType getResourceType();
    String getResourceUuid();
    @NonNull
    NotificationStatus getStatus();
    @NonNull
    NotificationType getType();

    @NonNull
    @Override
    String getUuid();

    boolean isRead();
}
