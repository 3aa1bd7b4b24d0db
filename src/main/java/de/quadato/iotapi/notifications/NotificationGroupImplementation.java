/*
 * Jackson-backed group of notification options. The collection methods all reach the option list
 * through validateCollection. On first use, that method builds a read-only wrapper and attaches
 * one PropertyCallback to each option. When an option's value flips, the callback re-raises the
 * change on the group, so bindings on the group refresh. Clone makes an independent copy by
 * cloning each option. Equality and hashing use only the group uuid.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("NotificationGroupDetails")
@JsonIgnoreProperties(ignoreUnknown = true)
class NotificationGroupImplementation extends BaseObservable implements NotificationGroup {
    @JsonProperty("description")
    private String description;
    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("name")
    private NotificationOrigin origin;
    @JsonProperty("notificationOptions")
    private List<NotificationOption> options;
    /**
     * Lazily built wrapper around options; it stays null until validateCollection first runs.
     */
    @JsonIgnore
    private transient ReadOnlyCollection<NotificationOption> optionsCollection;

    public NotificationGroupImplementation() { }

    /**
     * Builds a new group from any NotificationGroup. Uuid, origin and description are copied, and
     * each option is copied with NotificationOption.Clone. The copy has no option callbacks until
     * something on it calls validateCollection. Returns null for null input.
     */
    public static NotificationGroup Clone(@Nullable final NotificationGroup value) {
        if (value == null)
            return null;

        final NotificationGroupImplementation copy = new NotificationGroupImplementation();
        copy.uuid = value.getUuid();
        copy.origin = value.getOrigin();
        copy.description = value.getDescription();

        // Iterating value runs its own iterator, which for this class attaches callbacks on the
        // source's options, not on the copies.
        copy.options = new ArrayList<>();
        for (NotificationOption option : value)
            copy.options.add(NotificationOption.Clone(option));

        return copy;
    }

    /**
     * Returns false for a null option, so a list holding null entries can still be searched.
     */
    public static boolean matchesType(final NotificationType type, @Nullable final NotificationOption target) {
        if (target == null)
            return false;

        return target.getNotificationType() == type;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return Clone(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;

        if (!(o instanceof NotificationGroup))
            return false;

        return StringUtil.equalsNullSafe(((NotificationGroup) o).getUuid(), this.getUuid());
    }

    @NonNull
    @Override
    public String getDescription() {
        if (this.description == null)
            this.description = "";

        return this.description;
    }

    @NonNull
    @Override
    public NotificationOrigin getOrigin() {
        if (this.origin == null)
            this.origin = NotificationOrigin.Unknown;

        return this.origin;
    }

    @IntRange(from = 0)
    @Override
    public int getSize() {
        return this.validateCollection().getSize();
    }

    @NonNull
    @Override
    public String getUuid() {
        if (this.uuid == null)
            this.uuid = "";

        return this.uuid;
    }

    @Override
    public int hashCode() {
        // Hashes only the uuid, in line with equals, which ignores everything else.
        return Objects.hash(this.uuid);
    }

    @Override
    public boolean isEmpty() {
        return this.validateCollection().isEmpty();
    }

    @NonNull
    @Override
    public Iterator<NotificationOption> iterator() {
        // The result is wrapped read-only again, so callers cannot remove options through the
        // iterator.
        return ReadOnlyCollections.asReadOnly(this.validateCollection()).iterator();
    }

    @Override
    public boolean contains(NotificationOption o) {
        return this.validateCollection().contains(o);
    }

    @Nullable
    @Override
    public NotificationOption get(NotificationType type) {
        return CollectionsUtil.findFirst(this.validateCollection(), option -> matchesType(type, option));
    }

    @IntRange(from = -1)
    @Override
    public <U extends NotificationOption> int indexOf(U o) {
        return this.validateCollection().indexOf(o);
    }

    @NonNull
    @Override
    public NotificationOption[] toArray(NotificationOption[] array) {
        return this.validateCollection().toArray(array);
    }

    @Override
    public boolean contains(final NotificationType type) {
        for (NotificationOption option : this.validateCollection()) {
            if (option.getNotificationType() == type)
                return true;
        }
        return false;
    }

    @Override
    public NotificationOption get(@IntRange(from = 0) int index) {
        return this.validateCollection().get(index);
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return this.validateCollection().toArray();
    }


    @NonNull
    private ReadOnlyCollection<NotificationOption> validateCollection() {
        if (this.optionsCollection == null) {
            if (this.options == null)
                this.options = new ArrayList<>();

            this.optionsCollection = ReadOnlyCollections.asReadOnlyCollection(this.options);
            // One callback instance is shared by every option of this group.
            final PropertyCallback callback = new PropertyCallback(this);

            for (NotificationOption option : this.optionsCollection)
                option.addOnPropertyChangedCallback(callback);
        }
        return this.optionsCollection;
    }

    /**
     * Connects option changes to the owning group. It reacts only to the "value" property of a
     * NotificationOption and ignores all other senders and property ids.
     */
    public static final class PropertyCallback extends OnPropertyChangedCallback {
        public final NotificationGroupImplementation owner;

        public PropertyCallback(final NotificationGroupImplementation owner) {
            this.owner = owner;
        }

        @Override
        public final void onPropertyChanged(final Observable sender, final int propertyId) {
            // 371 is the binding id of NotificationOption's "value" property
            if (!(sender instanceof NotificationOption) || propertyId != 371)
                return;

            // Raises change events on the group, so anything bound to the group re-reads it after
            // an option is toggled.
            final BaseObservable target = this.owner;
            if (target != null) {
                target.notifyChange();
                target.notifyPropertyChanged(0);
            }
        }
    }
}
