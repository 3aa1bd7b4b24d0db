/*
 * Binds a NotificationsList and a NotificationsFragmentData onto the single NotificationsListView
 * at the root of this layout. Setters and change callbacks only set bits in dirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the object lock and pushes
 * just the affected values into the view. The shown items are refreshed from the view's group when
 * the list is replaced, when its watched field changes, or on a full invalidate, and always after
 * any new group has been set.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.fragments.notifications.NotificationsFragmentData;
import de.quadato.smokerapp.fragments.notifications.NotificationsList;
import de.quadato.smokerapp.fragments.notifications.NotificationsListView;

public final class NotificationGroupItemBindingImpl extends NotificationGroupItemBinding {

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with the single bit
     * 0x8, which every mask in executeBindings includes, so the first rebind applies all values.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final NotificationsListView listView;

    public NotificationGroupItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings scans the root for one bound view, and slot 0 is the list view itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private NotificationGroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        listView = (NotificationsListView) bindings[0];
        // Clearing the tag removes the layout marker the view was found by, so the tag can later
        // hold the list set in executeBindings.
        listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell that this layout has no such variable.
        if (252 == variableId) {
            setList((NotificationsList) variable);
        }
        else if (251 == variableId) {
            setData((NotificationsFragmentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setList(@Nullable NotificationsList List) {
        // Slot 0 is tied to the list, so its change events reach onFieldChange as localFieldId 0.
        // Passing a new list moves the listener off the old one.
        updateRegistration(0, List);
        this.mNotificationsList = List;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(252);
        super.requestRebind();
    }
    public final void setData(@Nullable NotificationsFragmentData Data) {
        updateRegistration(1, Data);
        this.mNotificationsFragmentData = Data;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(251);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeList((NotificationsList) object, fieldId);
            case 1 :
                return onChangeData(fieldId);
        }
        return false;
    }
    private boolean onChangeList(NotificationsList List, int fieldId) {
        // Field id 0 is a whole-object change and redoes setGroup as well as the refresh. Field id
        // 317 only sets 0x4, which triggers the refresh without resetting the group.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 317) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeData(int fieldId) {
        // Only a whole-object change of the data counts, because none of its fields are read here.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing the flags inside the lock means changes that arrive during the pass
        // set fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NotificationsList list = this.mNotificationsList;
        NotificationsFragmentData data = this.mNotificationsFragmentData;
        int sizeNotificationsListSize = 0;

        if ((dirtyFlags & 0xdL) != 0) {


                if (list != null) {
                    // read notificationsList.size
                    sizeNotificationsListSize = list.size();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Mask 0x9 matches a new list or a full invalidate, so the tag and group are reset
            // only then.
            this.listView.setTag(list);
            this.listView.setGroup(list);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Mask 0xa matches a new data object or a full invalidate.
            this.listView.setNotificationFragmentData(data);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // refresh the shown group once the list view is set up
            NotificationsListView listView = this.listView;
            // The refresh reads listView.group, so it must come after setGroup above; until the
            // view is inflated its items are left alone. Example: a change of list field 317 sets
            // only 0x4, so mask 0xd matches and the items update while setGroup is skipped.
            if (listView.inflated) {
                listView.items.update(listView.group);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): notificationsList
        flag 1 (0x2L): notificationsFragmentData
        flag 2 (0x4L): notificationsList.size
        flag 3 (0x8L): null
    flag mapping end*/
}
