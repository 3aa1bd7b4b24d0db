/*
 * Wraps a Notification for data binding, copying its uuid, read flag, message and event type. The
 * constructor formats the creation timestamp into a localized date string and an HH:mm time, both
 * in the device's default time zone. Identity is the uuid alone: equals and hashCode use only it,
 * so two wrappers of the same notification count as one in collections such as selectedItems.
 * Selection changes go through setSelected, which fires a bindable change and can also notify a
 * callback.
 */
package de.quadato.smokerapp.fragments.notifications;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.notifications.EventType;
import de.quadato.iotapi.notifications.Notification;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

public final class NotificationWrapper extends BaseObservable implements UuidOwner, Cloneable {
    public static final String dateFormat;

    static {
        // The pattern is looked up by the default language code once, at class load, and falls
        // back to "MMMM dd yyyy" when none is stored.
        String pattern = (String) Strings.longDatePatterns.get(Strings.getDefaultLanguageCode());
        dateFormat = pattern == null ? "MMMM dd yyyy" : pattern;
        TimeZone.getTimeZone("UTC");
    }

    public final String date;
    public final String time;
    public final String message;
    public final Notification notification;
    public final String uuid;
    public final EventType eventType;
    public boolean read;
    public boolean selected;
    public SelectionChangedCallback selectionChangedCallback;

    public NotificationWrapper(Notification notification) {
        this.notification = notification;
        uuid = notification.getUuid();
        read = notification.isRead();
        selected = false;
        message = notification.getMessage();
        eventType = notification.getEventType();
        long timestamp = notification.getCreatedDate();
        // The pattern follows the default language, but month names follow the current locale.
        DateFormat fmt = new SimpleDateFormat(dateFormat, Strings.getCurrentLocale());
        fmt.setTimeZone(TimeZone.getDefault());
        date = fmt.format(new Date(timestamp));
        DateUtil.millisSinceStartOfDay(new Date(timestamp));
        fmt = new SimpleDateFormat("HH:mm", Strings.getCurrentLocale());
        fmt.setTimeZone(TimeZone.getDefault());
        time = fmt.format(timestamp);
    }

    @NonNull
    @Override
    public Object clone() {
        // A clone reads read state from the Notification again, starts unselected and has no
        // callback.
        return new NotificationWrapper(notification);
    }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (anObject instanceof NotificationWrapper) {
            // Only uuids are compared, null-safely, so wrappers with different read or selected
            // state can still be equal.
            return StringUtil.equalsNullSafe(((NotificationWrapper) anObject).uuid, uuid);
        }
        return false;
    }

    @Bindable
    @NonNull
    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        // Hashing only the uuid keeps hashCode consistent with equals.
        return Objects.hash(uuid);
    }

    public void setSelected(boolean selected, boolean notify) {
        // Setting the same value does nothing. With notify false the bindable change still fires
        // but the callback does not, while EventReceiver passes true when deselecting.
        if (selected != this.selected) {
            this.selected = selected;
            notifyPropertyChanged(298);
            if (notify && selectionChangedCallback != null) {
                selectionChangedCallback.onSelectionChanged(this);
            }
        }
    }

    public interface SelectionChangedCallback {
        void onSelectionChanged(@NonNull NotificationWrapper wrapper);
    }
}
