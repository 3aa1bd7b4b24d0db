/*
 * Plain Jackson data holder for one server notification, filled field by field from the annotated
 * JSON names. The getters for event type, resource type, status, type and uuid replace a missing
 * value with an Unknown constant or an empty string. They store that replacement, so each later
 * call returns the same object. Equality and hashing use only the uuid.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.Objects;

@KeepConstructor
@JsonClassDescription("NotificationResponseDto")
class NotificationImplementation implements Notification {
    @JsonProperty("createdDate")
    private long createdDate;
    @JsonProperty("destination")
    private String destination;
    @JsonProperty("eventType")
    private EventType eventType;
    /**
     * The JSON "detailedMessage" field is what getMessage returns.
     */
    @JsonProperty("detailedMessage")
    private String message;
    @JsonProperty("summaryMessage")
    private String summary;
    @JsonProperty("resourceType")
    private ResourceType resourceType;
    @JsonProperty("resourceUuid")
    private String resourceUuid;
    @JsonProperty("modifiedResourceUuid")
    private String modifiedResourceUuid;
    @JsonProperty("status")
    private NotificationStatus status;
    @JsonProperty("type")
    private NotificationType type;
    /**
     * The JSON "group" field is parsed into a NotificationOrigin through that enum's Parse.
     */
    @JsonProperty("group")
    private NotificationOrigin group;
    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("accountUuid")
    private String accountUuid;
    @JsonProperty("read")
    private boolean read;

    public NotificationImplementation() { }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;

        if (!(o instanceof Notification))
            return false;

        return StringUtil.equalsNullSafe(((Notification)o).getUuid(), this.getUuid());
    }

    @Override
    public long getCreatedDate() {
        return this.createdDate;
    }

    @Override
    public String getDestination() {
        return this.destination;
    }

    @NonNull
    @Override
    public EventType getEventType() {
        // Fills in Unknown on first access, so callers never need a null check.
        if (this.eventType == null)
            this.eventType = EventType.Unknown;

        return this.eventType;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @NonNull
    @Override
    public ResourceType getResourceType() {
        if (this.resourceType == null)
            this.resourceType = ResourceType.Unknown;

        return this.resourceType;
    }

    @Override
    public String getResourceUuid() {
        return this.resourceUuid;
    }

    @NonNull
    @Override
    public NotificationStatus getStatus() {
        if (this.status == null)
            this.status = NotificationStatus.Unknown;

        return this.status;
    }

    @NonNull
    @Override
    public NotificationType getType() {
        if (this.type == null)
            this.type = NotificationType.Unknown;

        return this.type;
    }

    @NonNull
    @Override
    public String getUuid() {
        // A missing uuid becomes an empty string, so equals can compare any two instances.
        if (this.uuid == null)
            this.uuid = "";

        return this.uuid;
    }

    @Override
    public int hashCode() {
        // Hashes only the uuid field, in line with equals.
        return Objects.hash(this.uuid);
    }

    @Override
    public boolean isRead() {
        return this.read;
    }
}
