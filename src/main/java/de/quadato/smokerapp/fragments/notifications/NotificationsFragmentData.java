/*
 * Holds the observable state of the notifications screen for data binding. This state covers the
 * groups shown in a diffing list, a map of groups keyed by long, the current selection, and flags
 * such as enabled and expanded. Each NotificationsList that has this object as its callback sends
 * selection deltas to onSelectionChanged, which merges them into selectedItems and notifies bound
 * views. The setters notify observers only when a value actually changes. notifyFinished passes
 * completion on to the fragment callbacks.
 */
package de.quadato.smokerapp.fragments.notifications;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.recyclerview.widget.DiffUtil;

import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.types.Comparators;
import de.quadato.smokerapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotificationsFragmentData extends BaseObservable implements NotificationsList.SelectionChangedCallback {

    /**
     * Shared by all instances, which is possible because the callback holds no state.
     */
    public static final ItemCallback itemCallback = new ItemCallback();

    public final NotificationsFragmentCallbacks callbacks;
    public final DiffObservableList<NotificationsList> groups;
    public final ItemBinding<NotificationsList> groupBinding;
    public final CopyOnWriteArrayList<NotificationWrapper> selectedItems;
    public final SortedMap<Long, NotificationsList> groupsById;

    public NotificationsList pendingGroup;
    public NotificationsList collapsedGroup;
    public NotificationsList expandedGroup;
    public boolean enabled;
    public boolean expanded;
    public int totalCount, selectedCount;
    public int loadedCount;
    public boolean hasSelection;
    public int state;
    public int orientation;

    public NotificationsFragmentData(NotificationsFragmentCallbacks callbacks) {
        this.callbacks = callbacks;
        groups = new DiffObservableList<>(itemCallback, false);
        selectedItems = new CopyOnWriteArrayList<>();
        // The synchronized wrapper locks each single call, but iterating the map or its views
        // still needs a manual lock on the map.
        groupsById = Collections.synchronizedSortedMap(new TreeMap<>(Comparators.longComparator));
        // Each group row is inflated from notification_group_item with this object bound as an
        // extra variable, so the row layout can reach the fragment state and its callbacks.
        final ItemBinding<NotificationsList> itemBinding = ItemBinding.of(252, R.layout.notification_group_item);
        itemBinding.bindExtra(251, this);
        groupBinding = itemBinding;

        expanded = false;
        enabled = true;
        state = 0;
        orientation = Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onSelectionChanged(@Nullable List<NotificationWrapper> added, @Nullable ArrayList<NotificationWrapper> removed) {
        // When both lists are non-null, only the additions are applied, because the else branch is
        // skipped. addAllAbsent skips wrappers that are already selected, so a repeated report
        // leaves a single entry.
        if (added != null) { // if non null items were just selected
            selectedItems.addAllAbsent(added);
            notifyPropertyChanged(307);
        } else if (removed != null) { // else items were just deselected
            // removeAll drops every occurrence and ignores wrappers that were never selected.
            selectedItems.removeAll(removed);
            notifyPropertyChanged(307);
        }
    }

    public void notifyFinished() {
        final NotificationsFragmentCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onFinished();
        }
    }

    public void setEnabled(boolean enabled) {
        // Skipping equal values avoids needless binding refreshes.
        if (enabled != this.enabled) {
            this.enabled = enabled;
            notifyPropertyChanged(47);
        }
    }

    public void setExpanded(boolean expanded) {
        if (expanded != this.expanded) {
            this.expanded = expanded;
            notifyPropertyChanged(200);
        }
    }

    public static final class ItemCallback extends DiffUtil.ItemCallback<NotificationsList> {
        @Override
        public boolean areItemsTheSame(@NonNull NotificationsList oldItem, @NonNull NotificationsList newItem) {
            // Rows match only when they are the same instance, not through
            // NotificationsList.equals, which compares headers.
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull NotificationsList oldItem, @NonNull NotificationsList newItem) {
            // Always true, so a diff of groups produces only inserts, removes and moves, never
            // change notifications; a row's content updates must come from the list's own property
            // notifications.
            return true;
        }
    }
}
