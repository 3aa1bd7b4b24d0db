/*
 * An ArrayList of NotificationWrapper that tracks which elements are selected and reports changes
 * in two ways: data-binding property notifications through a lazily created registry, and
 * selection deltas forwarded to an attached NotificationsFragmentData. Every mutator override sets
 * or clears each wrapper's selectionChangedCallback back-reference. Because of this, a wrapper's
 * own selection toggle arrives in onSelectionChanged, which updates selectedItems and forwards a
 * one-element delta. Equality and hashing use only the header, so lists with the same header
 * compare equal whatever they hold. release detaches the callback before clearing, so tearing down
 * sends no deselection delta.
 */
package de.quadato.smokerapp.fragments.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotificationsList extends ArrayList<NotificationWrapper> implements Observable, Cloneable, NotificationWrapper.SelectionChangedCallback {

    @NonNull
    private final String header;
    /**
     * Mirrors the selected elements. As a CopyOnWriteArrayList, it can be iterated while callbacks
     * modify it.
     */
    private final List<NotificationWrapper> selectedItems;
    private SelectionChangedCallback callback;

    public NotificationsList(@NonNull String header) {
        this.header = header;
        selectedItems = new CopyOnWriteArrayList<>();
    }

    /**
     * Copy constructor used by clone. Each wrapper is cloned and added through add, which points
     * the copy at this new list and records it as selected if it reports selected. No callback or
     * registry is carried over, so the copy starts detached and add sends no notifications.
     */
    public NotificationsList(@NonNull NotificationsList clone) {
        header = clone.header;
        selectedItems = new CopyOnWriteArrayList<>();
        for (final NotificationWrapper n : clone) {
            add((NotificationWrapper) n.clone());
        }
    }

    public void deselectAll() {
        final int selected = selectedItems.size();
        if (selected > 0) {
            // Takes a snapshot before clearing, because the loop and the callback still need the
            // old members. Since selectedItems is already empty, a wrapper that reports back
            // through onSelectionChanged finds nothing to remove and causes no second delta.
            final ArrayList<NotificationWrapper> oldSelection = new ArrayList<>(selectedItems);
            selectedItems.clear();
            for (final NotificationWrapper n : oldSelection) {
                n.setSelected(false, false);
            }
            if (callback != null) {
                callback.onSelectionChanged(null, oldSelection);
            }
        }
    }

    public void release() {
        callback = null;
        clear();
    }

    public void selectAll(boolean triggerCallbacks) {
        final int selected = selectedItems.size();
        // Example: with 5 elements and 2 selected, the 3 unselected wrappers are set selected and,
        // when triggerCallbacks is true, forwarded as the added delta; with all 5 selected,
        // nothing happens.
        if (selected < size()) { // at least one item is unselected
            final List<NotificationWrapper> unselected = CollectionsUtil.exceptList(this, selectedItems);
            for (NotificationWrapper wrapper : unselected) {
                wrapper.setSelected(true, false);
            }
            // Rebuilt from the list itself, so selectedItems ends up holding every element in list
            // order.
            selectedItems.clear();
            selectedItems.addAll(this);
            if (triggerCallbacks && callback != null) callback.onSelectionChanged(unselected, null);
        }
    }

    public void setCallback(@Nullable NotificationsFragmentData callback) {
        this.callback = callback;
    }

    @Override
    public void onSelectionChanged(@NonNull NotificationWrapper wrapper) {
        if (wrapper.selected) { // wrapper has been selected
            // The contains check stops a repeated selection report from adding a duplicate entry
            // or forwarding a second delta.
            if (!selectedItems.contains(wrapper)) {
                selectedItems.add(wrapper);
                if (callback != null) {
                    callback.onSelectionChanged(CollectionsUtil.asArrayList(new NotificationWrapper[]{wrapper}), null);
                }
            }
        } else { // wrapper has been unselected
            // remove returns false for a wrapper that was not tracked, so a stray deselection
            // forwards nothing.
            if (selectedItems.remove(wrapper)) {
                if (callback != null) {
                    callback.onSelectionChanged(null, CollectionsUtil.asArrayList(new NotificationWrapper[]{wrapper}));
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // Matches equals, which compares only the header, so element contents do not affect the
        // hash.
        return Objects.hash(header);
    }

    @Override
    public boolean add(NotificationWrapper wrapper) {
        // ArrayList.add always returns true, so this block always runs. A wrapper that arrives
        // already selected is counted, then forwarded as an added delta after the property
        // notifications.
        boolean added = super.add(wrapper);
        if (added) {
            wrapper.selectionChangedCallback = this;
            final boolean selected = wrapper.selected;
            if (selected) {
                selectedItems.add(wrapper);
            }
            notifyProperty(317);
            notifyProperty(154);
            if (selected) {
                if (callback != null) {
                    callback.onSelectionChanged(CollectionsUtil.asArrayList(new NotificationWrapper[]{wrapper}), null);
                }
            }
        }
        return added;
    }

    @Override
    public void add(int index, NotificationWrapper object) {
        // Does the same bookkeeping as add(wrapper), but there is no return value to check.
        super.add(index, object);
        object.selectionChangedCallback = this;
        final boolean selected = object.selected;
        if (selected) {
            selectedItems.add(object);
        }
        notifyProperty(317);
        notifyProperty(154);
        if (selected) {
            if (callback != null) {
                callback.onSelectionChanged(CollectionsUtil.asArrayList(new NotificationWrapper[]{object}), null);
            }
        }
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    @Override
    public @NonNull
    Object clone() {
        return new NotificationsList(this);
    }

    public void toggleSelectAll() {
        // Example: with 4 elements and 3 selected, the last one is selected and forwarded; with
        // all 4 selected, every element is deselected. On an empty list 0 < 0 is false, so
        // deselectAll runs and returns without effect.
        if (selectedItems.size() < size()) { // if at least one item is not selected, select all
            selectAll(true);
        } else {
            deselectAll();
        }
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        // Routed through removeAll so removed wrappers are detached and their deselection is
        // reported. The subList view is copied first because it is backed by this list.
        this.removeAll(new ArrayList<>(this.subList(fromIndex, toIndex)));
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        boolean removed = super.removeAll(c);
        if (removed) {
            final ArrayList<NotificationWrapper> selectionRemoved = new ArrayList<>();
            // Iterates the argument rather than this list, so once any element was removed, every
            // wrapper in c has its back-reference cleared; entries that are not wrappers are
            // skipped.
            for (final Object o : c) {
                if (o instanceof NotificationWrapper) {
                    NotificationWrapper wrapper = (NotificationWrapper) o;
                    wrapper.selectionChangedCallback = null;
                    if (selectedItems.remove(o)) {
                        selectionRemoved.add(wrapper);
                    }
                }
            }
            notifyProperty(317);
            notifyProperty(154);
            if (selectionRemoved.size() > 0) {
                if (callback != null)
                    callback.onSelectionChanged(null, selectionRemoved);
            }
        }
        return removed;
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> c) {
        // Computes the complement, meaning the elements of this list not in c, and removes it, so
        // retaining gets the same detach and selection bookkeeping as removeAll.
        return this.removeAll(CollectionsUtil.exceptCollection(this, c));
    }

    @Override
    public @NonNull
    String toString() {
        return header + " (size=" + size() + "; selected=" + selectedItems.size() + ")";
    }

    @Override
    public NotificationWrapper remove(int index) {
        // ArrayList.remove(int) throws for an out-of-range index and returns null only if a null
        // element was stored.
        NotificationWrapper wrapper = super.remove(index);
        if (wrapper != null) {
            wrapper.selectionChangedCallback = null;
            notifyProperty(317);
            notifyProperty(154);
            if (selectedItems.remove(wrapper)) {
                if (callback != null) {
                    callback.onSelectionChanged(null, CollectionsUtil.asArrayList(new NotificationWrapper[]{wrapper}));
                }
            }
        }
        return wrapper;
    }

    @Override
    public boolean remove(@Nullable Object o) {
        // Arguments that are not wrappers, including null, return false without touching the list.
        if (!(o instanceof NotificationWrapper)) return false;
        boolean removed = super.remove(o);
        if (removed) {
            NotificationWrapper wrapper = (NotificationWrapper) o;
            wrapper.selectionChangedCallback = null;
            notifyProperty(317);
            notifyProperty(154);
            if (selectedItems.remove(o)) {
                if (callback != null) {
                    callback.onSelectionChanged(null, CollectionsUtil.asArrayList(new NotificationWrapper[]{wrapper}));
                }
            }
        }
        return removed;
    }

    @Bindable
    public @NonNull
    String getHeader() {
        return header;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the header only, so two lists with the same header but different elements are
        // equal.
        return this == obj || obj instanceof NotificationsList && header.equals(((NotificationsList) obj).header);
    }

    @Override
    public void clear() {
        // An empty list returns without sending any notifications.
        if (size() > 0) {
            final ArrayList<NotificationWrapper> selectionRemoved = new ArrayList<>();
            // Back-references are cleared and the selected subset is collected before super.clear
            // empties the list.
            for (final NotificationWrapper wrapper : this) {
                wrapper.selectionChangedCallback = null;
                if (selectedItems.remove(wrapper)) {
                    selectionRemoved.add(wrapper);
                }
            }
            super.clear();
            selectedItems.clear();
            notifyProperty(317);
            notifyProperty(154);
            if (selectionRemoved.size() > 0) {
                if (callback != null)
                    callback.onSelectionChanged(null, selectionRemoved);
            }
        }
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends NotificationWrapper> c) {
        // addAll returns false only for an empty collection, in which case nothing is notified.
        // Selected wrappers are appended to selectedItems as a batch and forwarded in a single
        // added delta.
        boolean added = super.addAll(c);
        if (added) {
            final List<NotificationWrapper> selectionAdded = new ArrayList<>();
            for (final NotificationWrapper wrapper : c) {
                wrapper.selectionChangedCallback = this;
                if (wrapper.selected) {
                    selectionAdded.add(wrapper);
                }
            }
            notifyProperty(317);
            notifyProperty(154);
            if (selectionAdded.size() > 0) {
                selectedItems.addAll(selectionAdded);
                if (callback != null)
                    callback.onSelectionChanged(selectionAdded, null);
            }
        }
        return added;
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends NotificationWrapper> c) {
        // Does the same as addAll above, but inserts at index.
        boolean added = super.addAll(index, c);
        if (added) {
            final List<NotificationWrapper> selectionAdded = new ArrayList<>();
            for (final NotificationWrapper wrapper : c) {
                wrapper.selectionChangedCallback = this;
                if (wrapper.selected) {
                    selectionAdded.add(wrapper);
                }
            }
            notifyProperty(317);
            notifyProperty(154);
            if (selectionAdded.size() > 0) {
                selectedItems.addAll(selectionAdded);
                if (callback != null)
                    callback.onSelectionChanged(selectionAdded, null);
            }
        }
        return added;
    }

    /**
     * Created lazily for the first observer. It is transient, so Java serialization leaves it out.
     */
    public transient PropertyChangeRegistry registry;

    @Override
    public void addOnPropertyChangedCallback(@NonNull OnPropertyChangedCallback callback) {
        // The lock guards only the creation, so two concurrent first registrations share one
        // registry.
        synchronized (this) {
            if (registry == null) {
                registry = new PropertyChangeRegistry();
            }
        }
        registry.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(@NonNull OnPropertyChangedCallback callback) {
        final PropertyChangeRegistry registry;
        synchronized (this) {
            // Read under the lock; with no registry there are no observers to remove.
            registry = this.registry;
            if (registry == null) {
                return;
            }
        }
        registry.remove(callback);
    }

    public void notifyProperty(int fieldId) {
        final PropertyChangeRegistry registry;
        synchronized (this) {
            registry = this.registry;
            if (registry == null) {
                return;
            }
        }
        // Callbacks run outside the lock, so observers execute without holding this list's
        // monitor.
        registry.notifyCallbacks(this, fieldId, null);
    }

    public interface SelectionChangedCallback {
        /**
         * In this list's own calls, exactly one argument is non-null: added for selections and
         * removed for deselections.
         */
        void onSelectionChanged(@Nullable List<NotificationWrapper> added, @Nullable ArrayList<NotificationWrapper> removed);
    }

}
