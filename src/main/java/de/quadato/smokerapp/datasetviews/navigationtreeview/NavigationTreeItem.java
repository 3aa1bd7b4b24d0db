package de.quadato.smokerapp.datasetviews.navigationtreeview;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Immutable data for one tree node; use ChangeValues to get an altered copy.
 */
@Keep
class NavigationTreeItem {
    @NonNull
    private final String uuid;
    @NonNull
    private final String text;
    @DrawableRes
    private final int icon;
    private final boolean shared;
    @DrawableRes
    private final int alarmIcon;
    private final String path;

    @NonNull
    public String getUuid() {
        return uuid;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public boolean isShared() {
        return shared;
    }

    /**
     * Returns the resource ID of the corresponding icon for the node.
     *
     * @return @see R.drawable resource ID of the icon or zero, if no icon should be shown
     */
    @DrawableRes
    public int getIcon() {
        // An alarm icon takes precedence over the normal icon.
        return alarmIcon != 0 ? alarmIcon : icon;
    }

    /**
     * Returns the resource ID of the corresponding alarm icon for the node.
     *
     * @return @see R.drawable resource ID of the icon or zero, if no icon should be shown
     */
    @DrawableRes
    public int getAlarmIcon() {
        return alarmIcon;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Returns true, if the Node is in an Alarm State and should be marked as such.
     *
     * @return True, if there is an alarm state related to the entity
     */
    public boolean hasAlarm() {
        return alarmIcon != 0;
    }

    private NavigationTreeItem(
            @NonNull final String uuid,
            final String text,
            @DrawableRes final int icon,
            final boolean shared,
            @DrawableRes final int alarmIcon,
            final String path
    ) {
        this.uuid = uuid;
        // Null text is stored as an empty string, keeping getText non-null.
        this.text = text == null ? "" : text;
        this.icon = icon;
        this.shared = shared;
        this.path = path;
        this.alarmIcon = alarmIcon;
    }

    public NavigationTreeItem(
            NavigationTreeItem item,
            @NonNull final String uuid,
            final String text,
            final boolean shared,
            @DrawableRes final int alarmIcon
    ) {
        this.uuid = uuid;
        this.text = text == null ? "" : text;
        this.icon = 0;
        this.shared = shared;
        this.alarmIcon = alarmIcon;
        // A child path is the parent path plus a backslash and this uuid, e.g. "a" under "root"
        // gives "root\a".
        this.path = item.getPath() + '\\' + uuid;
    }

    public NavigationTreeItem(
            NavigationTreeItem item,
            @NonNull final String uuid,
            final String text,
            @DrawableRes final int alarmIcon,
            @DrawableRes final int icon
    ) {
        this.uuid = uuid;
        this.text = text == null ? "" : text;
        this.icon = icon;
        this.shared = false;
        this.alarmIcon = alarmIcon;
        this.path = item.getPath() + '\\' + uuid;
    }

    public NavigationTreeItem(
            NavigationTreeItem item,
            @NonNull final String uuid,
            final String text,
            @DrawableRes final int alarmIcon
    ) {
        this.uuid = uuid;
        this.text = text == null ? "" : text;
        this.icon = 0;
        this.shared = false;
        this.alarmIcon = alarmIcon;
        this.path = item.getPath() + '\\' + uuid;
    }

    public NavigationTreeItem(
            @NonNull final String uuid,
            final String text,
            @DrawableRes final int alarmIcon,
            @DrawableRes final int icon
    ) {
        this.uuid = uuid;
        this.text = text == null ? "" : text;
        this.icon = icon;
        this.shared = false;
        this.alarmIcon = alarmIcon;
        // A node made without a parent uses its uuid alone as its path.
        this.path = uuid;
    }

    /**
     * Each nullable argument left null keeps the old value; uuid, icon and path are always copied
     * unchanged.
     */
    public static @NonNull NavigationTreeItem ChangeValues(
            @NonNull final NavigationTreeItem item,
            @Nullable final String text,
            @Nullable final Boolean shared,
            @Nullable @DrawableRes final Integer alarmIcon
    ) {
        return new NavigationTreeItem(
                item.getUuid(),
                text == null ? item.getText() : text,
                item.icon,
                shared == null ? item.isShared() : shared,
                alarmIcon == null ? item.getAlarmIcon() : alarmIcon,
                item.getPath()
        );
    }
}
