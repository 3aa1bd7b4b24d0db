/*
 * One on/off notification setting within a group, deserialized from NotificationOptionDto and
 * observable for data binding. Its identity comes from the nested NotificationTypeWrapper:
 * getUuid, equals and hashCode all use the wrapper's uuid, not this class's own uuid field. The
 * value property fires change notifications that NotificationGroupImplementation forwards to its
 * own observers. Muted events arrive as strings and are parsed into EventType. Clone builds a copy
 * with its own list and wrapper.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;

import java.util.Locale;
import java.util.Objects;
import java.util.Set;

@KeepConstructor
@JsonClassDescription("NotificationOptionDto")
public final class NotificationOption extends BaseObservable implements UuidOwner {
    @JsonProperty("uuid")
    private String uuid;
    /**
     * The nested JSON "notification" object. It carries both the notification type and the uuid
     * used as this option's identity.
     */
    @JsonProperty("notification")
    private NotificationTypeWrapper notification;
    @JsonProperty("value")
    private boolean value;

    /**
     * Final and created in the constructor, so it is never null. Jackson fills it only through
     * setMutedEvents, not by assigning the field.
     */
    private final ObservableList<EventType> mutedEvents;

    public NotificationOption() {
        this.mutedEvents = new ObservableArrayList<>();
    }

    @Nullable
    public static NotificationOption Clone(@Nullable final NotificationOption value) {
        if (value == null)
            return null;

        final NotificationOption copy = new NotificationOption();
        copy.uuid = value.getUuid();
        copy.value = value.getValue();

        copy.mutedEvents.addAll(value.getMutedEvents());
        copy.notification = new NotificationTypeWrapper(value.getUuid(), value.getNotificationType());
        return copy;
    }

    @JsonSetter("mutedEvents")
    private void setMutedEvents(final Set<String> mutedEvents) {
        this.mutedEvents.clear();

        for (String str : mutedEvents) {
            final EventType event = EventType.Parse(str);
            if (event != EventType.Unknown)
                this.mutedEvents.add(event);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;

        if (!(o instanceof NotificationOption))
            return false;

        final NotificationOption other = (NotificationOption)o;
        // Like hashCode, this compares the wrapper uuid ignoring case; it also compares value
        // and muted events.
        if (!StringUtil.equalsOptionalIgnoreCase(other.getUuid(), this.getUuid(), true))
            return false;

        if (this.getValue() != other.getValue())
            return false;

        // Muted events are compared without regard to order.
        return CollectionsUtil.equalsUnordered(this.getMutedEvents(), other.getMutedEvents(), null);
    }

    @JsonGetter("mutedEvents")
    public ObservableList<EventType> getMutedEvents() {
        return this.mutedEvents;
    }

    @Bindable
    @NonNull
    public NotificationType getNotificationType() {
        // With no wrapper the type is Unknown; otherwise it is whatever type the wrapper holds.
        return this.notification != null
                ? NotificationTypeWrapper.getType(this.notification)
                : NotificationType.Unknown;
    }

    @Bindable
    public boolean getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Hashes the wrapper uuid ignoring case, matching equals.
        return Objects.hash(this.getUuid().toLowerCase(Locale.ROOT));
    }

    public void setValue(final boolean value) {
        // An unchanged value returns early, so observers, including the group's PropertyCallback,
        // fire only on a real change.
        if (this.value == value)
            return;

        this.value = value;
        // 371 is the binding id of the "value" property
        this.notifyPropertyChanged(371);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the raw uuid field, which can differ from getUuid's wrapper uuid.
        return "NotificationOption{uuid='" + this.uuid + "', notification=" + this.notification + ", value=" + this.value + "}";
    }

    // The uuid is taken from the wrapped notification, not from this option's own field
    @NonNull
    @Override
    public String getUuid() {
        // Empty when there is no wrapper or the wrapper has no uuid.
        String result = "";
        if (this.notification != null) {
            final String wrapped = NotificationTypeWrapper.uuidOf(this.notification);
            if (wrapped != null)
                result = wrapped;
        }
        return result;
    }


    /**
     * The nested JSON "notification" object. Its "name" goes into type, "uuid" into uuid, and
     * "description" is ignored. Equality here compares uuids exactly, unlike NotificationOption,
     * which ignores case.
     */
    @JsonIgnoreProperties("description")
    @JsonClassDescription("NotificationDetails")
    public static final class NotificationTypeWrapper {
        @JsonSetter("name")
        private NotificationType type;
        @JsonProperty("uuid")
        private String uuid;

        public NotificationTypeWrapper() { }

        public NotificationTypeWrapper(final String uuid, final NotificationType type) {
            this.type = type;
            this.uuid = uuid;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o)
                return true;

            if (!(o instanceof NotificationTypeWrapper))
                return false;

            return StringUtil.equalsNullSafe(((NotificationTypeWrapper)o).uuid, this.uuid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.uuid);
        }


        /**
         * Static access to the private fields. The wrapper must be non-null; NotificationOption
         * checks this before calling.
         */
        public static NotificationType getType(final NotificationTypeWrapper wrapper) {
            return wrapper.type;
        }

        public static String uuidOf(final NotificationTypeWrapper wrapper) {
            return wrapper.uuid;
        }

    }
}
