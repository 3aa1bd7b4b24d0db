/*
 * Binds one page of the permissions flow to a PermissionsData object: it fills a title text, a
 * second text and the image's content description from the data, and sends two button clicks back
 * to it. Setters and change callbacks only OR bits into mDirtyFlags under the instance lock and
 * request a rebind. executeBindings later takes and clears those bits in one step and touches only
 * the views whose bits are set. The selected user is observed through its own registration, which
 * is moved to the current item each time the selected item is reread, so field changes on that
 * user also refresh the image description.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.permissions.PermissionsData;
import de.quadato.smokerapp.fragments.permissions.UserItem;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarView;

public final class ManagePermissionsPage3BindingImpl extends ManagePermissionsPage3Binding implements OnClickListener.Listener {

    /**
     * Maps ids of views that have no binding expression to their slots in the bindings array: slot
     * 6 for the page container and slot 7 for the calendar.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.page3, 6);
        sViewsWithIds.put(R.id.calCalendar, 7);
    }
    /**
     * Pending-update bits: 0x1 view model, 0x2 new permissions object, 0x4 selected user replaced
     * (permissions field 301 or user field 0), 0x8 permissions field 99, 0x10 permissions field
     * 370, 0x20 user field 233, 0x40 full refresh; the constructor's invalidateAll replaces the
     * all-ones start value with 0x40.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final AutoSizeTextView mboundView1;
    /**
     * Image button from slot 4; its clicks call cancel on the permissions data.
     */
    @NonNull
    public final AutoSizeImageButton mboundView4;
    // listeners
    @Nullable
    public final OnClickListener mCallback3;
    /**
     * Listener with source id 1, attached to mboundView4; it calls cancel.
     */
    @Nullable
    public final OnClickListener mCallback4;

    public ManagePermissionsPage3BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Scans the inflated root into 8 view slots, using sViewsWithIds for the untagged views
        // and no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ManagePermissionsPage3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is button 5, calendar 7, image 2, text 3; slot 0 holds the root ScrollView.
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[5]
            , (CalendarView) bindings[7]
            , (AppCompatImageView) bindings[2]
            , (AutoSizeTextView) bindings[3]
            );
        // Clears the tags that mapBindings used to find each bound view.
        this.button.setTag(null);
        this.image.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.mboundView1 = (AutoSizeTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (AutoSizeImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 sits in every mask executeBindings tests, so this
                // one bit refreshes every view and reattaches the listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (72 == variableId) {
            setPermissions((PermissionsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Only stores the reference: it registers no observer, sets no dirty bit and requests no
        // rebind, and executeBindings never reads it.
        this.viewModel = ViewModel;
    }
    @Override
    public final void setPermissions(@Nullable PermissionsData Permissions) {
        // Registration slot 1 starts observing the new object in place of the old one, so its
        // field changes arrive in onFieldChange case 1.
        updateRegistration(1, Permissions);
        this.permissions = Permissions;
        synchronized(this) {
            // Bit 0x2 is in every data mask, so a new permissions object refreshes the title text,
            // the second text and the image description.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot: 0 is treated as the view model, 1 as the permissions
        // object and 2 as the selected user; true tells the caller this binding is now dirty.
        switch (localFieldId) {
            case 0 : {
                ViewModel viewModel = (ViewModel) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                PermissionsData permissions = (PermissionsData) object;
                return onChangePermissions(fieldId);
            }
            case 2 : {
                UserItem selectedUser = (UserItem) object;
                return onChangePermissionsSelectedUser(fieldId);
            }
        }
        return false;
    }
    /**
     * Maps a permissions field id to its dirty bit; id 0 stands for all properties and is treated
     * like setPermissions, and any other unlisted id returns false and schedules nothing.
     */
    public final boolean onChangePermissions(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 99: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // Field 301 shares bit 0x4 with a replaced selected user, so it rereads the selected
            // item and moves registration slot 2 to it.
            case 301: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 370: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field 0 and field 233 of the selected user set bits 0x4 and 0x20, which both sit in mask
     * 0x66, so either one rereads the user's name for the image.
     */
    public final boolean onChangePermissionsSelectedUser(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 233: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so changes that arrive during this pass
        // set fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PermissionsData permissions = this.permissions;
        boolean permissionsPendingAnswer = true;
        java.lang.String permissionsPendingAnswerTitle = null;
        java.lang.String permissionsTitle = null;
        java.lang.String permissionsSelectedItemName = null;
        java.lang.Boolean permissionsPendingAnswerJavaLangBoolean = null;
        boolean permissionsPendingAnswerJavaLangBooleanNull = true;

        // Mask 0x7e covers every bit except 0x1, so a view model change alone reads nothing from
        // permissions.
        if ((dirtyFlags & 0x7eL) != 0) {

                // Mask 0x52 is 0x40 | 0x10 | 0x2: a full refresh, field 370 or a new object
                // rereads the title.
                if ((dirtyFlags & 0x52L) != 0) {
                        if (permissions != null) {
                            // read permissions.title
                            permissionsTitle = permissions.title;
                        }
                }
                // Mask 0x66 is 0x40 | 0x20 | 0x4 | 0x2.
                if ((dirtyFlags & 0x66L) != 0) {
                        UserItem PermissionsSelectedUser = null;
                        if (permissions != null) {
                            // read permissions.selectedItem
                            PermissionsSelectedUser = permissions.selectedItem;
                        }
                        // Moves registration slot 2 to the current selected item, or clears it
                        // when the item or permissions is null, so a replaced user no longer
                        // drives updates.
                        updateRegistration(2, PermissionsSelectedUser);

                        if (PermissionsSelectedUser != null) {
                            // read permissions.selectedItem.name
                            permissionsSelectedItemName = PermissionsSelectedUser.getName();
                        }
                }
                // Mask 0x4a is 0x40 | 0x8 | 0x2: these bits reread pendingAnswer and rebuild the
                // title string.
                if ((dirtyFlags & 0x4aL) != 0) {
                        if (permissions != null) {
                            // read permissions.pendingAnswer
                            permissionsPendingAnswerJavaLangBoolean = permissions.pendingAnswer;
                        }

                        // read permissions.pendingAnswer == null
                        permissionsPendingAnswerJavaLangBooleanNull = (permissionsPendingAnswerJavaLangBoolean) == (null);
                        // Bits 0x80 and 0x100 live only in this local copy and record whether the
                        // boxed flag was null.
                        if(permissionsPendingAnswerJavaLangBooleanNull) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                }
        }

        // pendingAnswer stays true only when the flag was read as non-null (bit 0x100) and unboxes
        // to true; for example, a null flag sets 0x80 instead, so this line makes it false.
        if ((dirtyFlags & 0x100L) == 0 || !ViewDataBinding.safeUnbox(permissionsPendingAnswerJavaLangBoolean)) {
            permissionsPendingAnswer = false;
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            if (permissionsPendingAnswerJavaLangBooleanNull) {
                permissionsPendingAnswer = false;
            }
            if(permissionsPendingAnswer) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            // read permissions.pendingAnswer ? @string/manage_permissions_page_3_title_begin : @string/manage_permissions_page_3_title_end
            permissionsPendingAnswerTitle = mboundView1.getResources().getString(permissionsPendingAnswer
                    ? R.string.manage_permissions_page_3_title_begin
                    : R.string.manage_permissions_page_3_title_end);
        }
        // Listeners attach only on a full refresh; onClicked reads this.permissions at click time,
        // so a new data object needs no new listener.
        if ((dirtyFlags & 0x40L) != 0) {
            this.button.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
        }
        // The content description is set only when the build SDK level is at least 4.
        if ((dirtyFlags & 0x66L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            // api target 4
            this.image.setContentDescription(permissionsSelectedItemName);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            this.mboundView1.setText(permissionsPendingAnswerTitle);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.text.setText(permissionsTitle);
        }
    }
    // callback impls
    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // permissions != null
        boolean permissionsJavaLangObjectNull = false;
        // permissions
        PermissionsData permissions = this.permissions;

        // Source id 2 from button calls onDataChanged and id 1 from mboundView4 calls cancel; a
        // null permissions object makes the click do nothing, and other ids are ignored.
        switch(sourceId) {
            case 2: {
                // permissions.onDataChanged()
                // permissions != null
                permissionsJavaLangObjectNull = (permissions) != (null);
                if (permissionsJavaLangObjectNull) {
                    permissions.onDataChanged();
                }
                break;
            }
            case 1: {
                // permissions.cancel()
                // permissions != null
                permissionsJavaLangObjectNull = (permissions) != (null);
                if (permissionsJavaLangObjectNull) {
                    permissions.cancel();
                }
                break;
            }
        }
    }
}
