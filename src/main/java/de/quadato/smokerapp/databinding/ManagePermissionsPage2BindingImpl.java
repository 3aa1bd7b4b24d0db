/*
 * Binds the second manage-permissions page to a PermissionsData object. It maps the layout's views
 * into fields, observes the PermissionsData and its selected UserItem, and on each rebind
 * recomputes texts, visibilities and the next button's enabled state. Observed property changes
 * arrive through onFieldChange, which sets bits in mDirtyFlags. executeBindings then snapshots and
 * clears those bits and updates only the views whose mask overlaps them. Bits 0x2 to 0x400 mark
 * changed inputs, while higher bits are set only inside executeBindings to record which branch of
 * a condition was taken. Clicks on six views come back through onClicked as source ids 1 to 6, and
 * each calls one PermissionsData action.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.permissions.PermissionsData;
import de.quadato.smokerapp.fragments.permissions.UserItem;
import de.quadato.smokerapp.generated.callback.OnClickListener;

public final class ManagePermissionsPage2BindingImpl extends ManagePermissionsPage2Binding implements OnClickListener.Listener {

    /**
     * Maps layout view ids to slots 14 to 41 of the array that mapBindings fills; the constructor
     * reads slots 0 to 13 for the other views, and every slot must stay below the 42 passed to
     * mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewIndexes;
    static {
        sViewIndexes = new SparseIntArray();
        sViewIndexes.put(R.id.page2, 14);
        sViewIndexes.put(R.id.spnUserRole, 15);
        sViewIndexes.put(R.id.chkLocationAdd, 16);
        sViewIndexes.put(R.id.chkLocationEdit, 17);
        sViewIndexes.put(R.id.chkLocationDelete, 18);
        sViewIndexes.put(R.id.chkLocationView, 19);
        sViewIndexes.put(R.id.chkLocationArm, 20);
        sViewIndexes.put(R.id.chkDevicesAdd, 21);
        sViewIndexes.put(R.id.chkDevicesManage, 22);
        sViewIndexes.put(R.id.chkDevicesDelete, 23);
        sViewIndexes.put(R.id.chkDevicesView, 24);
        sViewIndexes.put(R.id.chkPermissionsShare, 25);
        sViewIndexes.put(R.id.chkPermissionsRevoke, 26);
        sViewIndexes.put(R.id.chkPermissionsView, 27);
        sViewIndexes.put(R.id.chkNotificationsShare, 28);
        sViewIndexes.put(R.id.chkNotificationsView, 29);
        sViewIndexes.put(R.id.chkNotificationsConfigure, 30);
        sViewIndexes.put(R.id.chkCmsAdd, 31);
        sViewIndexes.put(R.id.chkCmsEdit, 32);
        sViewIndexes.put(R.id.chkCmsDelete, 33);
        sViewIndexes.put(R.id.chkCmsView, 34);
        sViewIndexes.put(R.id.chkTenantEdit, 35);
        sViewIndexes.put(R.id.chkTenantDelete, 36);
        sViewIndexes.put(R.id.chkTenantView, 37);
        sViewIndexes.put(R.id.chkAutomationEdit, 38);
        sViewIndexes.put(R.id.chkAutomationView, 39);
        sViewIndexes.put(R.id.chkReportsDownload, 40);
        sViewIndexes.put(R.id.editDatesLayout, 41);
    }
    // views
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView mboundView1;
    /**
     * mboundView1, mboundView7 and mboundView9 are taken from bindings slots 1, 7 and 9 so
     * executeBindings can set the selected item's name, the dateText and the detail text on them.
     */
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView mboundView7;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView mboundView9;
    // listeners
    @Nullable
    public final OnClickListener mCallback13;
    @Nullable
    public final OnClickListener mCallback14;
    @Nullable
    public final OnClickListener mCallback11;
    @Nullable
    public final OnClickListener mCallback15;
    @Nullable
    public final OnClickListener mCallback12;
    @Nullable
    public final OnClickListener mCallback16;

    /**
     * mapBindings walks the root view and returns 42 slots, which the private constructor casts
     * into the typed fields of the base binding.
     */
    public ManagePermissionsPage2BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, null, sViewIndexes));
    }
    private ManagePermissionsPage2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the base constructor's parameter list; a slot
        // holding a view of another class fails here with a ClassCastException.
        super(bindingComponent, root
            , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[12]
            , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[13]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[38]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[39]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[31]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[33]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[32]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[34]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[21]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[23]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[22]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[24]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[16]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[20]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[18]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[17]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[6]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[19]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[30]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[28]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[29]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[26]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[25]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[27]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[40]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[36]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[35]
            , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[37]
            , (android.widget.LinearLayout) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (de.quadato.views.linktextview.LinkTextView) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            , (de.quadato.views.customspinner.CustomSpinner) bindings[15]
            , (de.quadato.views.textbox.TextBox) bindings[2]
            );
        // Each bound view's tag is cleared after mapping, except permissionCheckBoxFifteen, which
        // gets a fixed string tag instead.
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        this.permissionCheckBoxFifteen.setTag("MANAGE_LOCATIONS_STRUCTURE_IMPORT");
        this.imageButtonOne.setTag(null);
        this.imageButtonTwo.setTag(null);
        this.imageButtonThree.setTag(null);
        this.imageViewOne.setTag(null);
        this.imageViewTwo.setTag(null);
        this.linkTextView.setTag(null);
        this.mboundView1 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView7 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.scrollView.setTag(null);
        this.textBox.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 4);
        mCallback14 = new OnClickListener(this, 5);
        mCallback11 = new OnClickListener(this, 1);
        mCallback15 = new OnClickListener(this, 6);
        mCallback12 = new OnClickListener(this, 2);
        mCallback16 = new OnClickListener(this, 3);
        // Sets bit 0x400 so the first executeBindings pass attaches the click listeners and fills
        // every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, because 0x400 is part of every mask in
                // executeBindings and so forces a full refresh on its own.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set. mDirtyFlags starts with all bits set until the
            // constructor's invalidateAll narrows it to 0x400, and setPermissions adds 0x2 until
            // the next pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes variables by id: 224 goes to setViewModel and 72 to setPermissions. Other ids
        // return false so the caller knows this layout has no such variable. A wrong object type
        // for a known id fails with a ClassCastException.
        if (224 == variableId) {
            setViewModel((de.quadato.smokerapp.core.model.ViewModel) variable);
        }
        else if (72 == variableId) {
            setPermissions((de.quadato.smokerapp.fragments.permissions.PermissionsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so this call
        // alone changes no view.
        this.mViewModel = ViewModel;
    }

    @Override
    public final void setPermissions(@Nullable de.quadato.smokerapp.fragments.permissions.PermissionsData Permissions) {
        // Registers an observer on the new object under local id 1, so its property changes reach
        // onFieldChange case 1; passing null drops the observation.
        updateRegistration(1, Permissions);
        this.mPermissions = Permissions;
        synchronized(this) {
            // Bit 0x2 is in every input mask of executeBindings, so replacing the object
            // recomputes all derived values.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that property 72 changed, then schedules the rebind.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the slot an object was registered under: 0 the view model, 1 the
        // permissions, 2 the selected UserItem. Unknown ids report no change and trigger no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onFieldChangeViewModel((de.quadato.smokerapp.core.model.ViewModel) object, fieldId);
            case 1 :
                return onFieldChangePermissions(fieldId);
            case 2 :
                return onFieldChangePermissionsSelectedItem(fieldId);
        }
        return false;
    }
    private boolean onFieldChangeViewModel(de.quadato.smokerapp.core.model.ViewModel ViewModel, int fieldId) {
        // Only a whole-object change (field id 0) marks bit 0x1; other view model properties
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFieldChangePermissions(int fieldId) {
        // Maps each observed property id to one dirty bit, which selects the block of
        // executeBindings that re-reads it. 0 is the whole object (0x2), 301 selectedItem (0x4),
        // 240 busy (0x8), 286 canRevoke (0x10), 180 transferMode (0x20), 305 dateText (0x40), 302
        // detail (0x80) and 303 hasDetail (0x100). Unlisted ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 301: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 240: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 286: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 180: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 305: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 302: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 303: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onFieldChangePermissionsSelectedItem(int fieldId) {
        // A whole-item change sets 0x4, the same bit as a new selectedItem reference, so
        // everything derived from the item is recomputed. Id 233 sets 0x200, which among the input
        // masks only 0x606 (the name) contains.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 233: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving while views are being
        // updated sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one object even if mPermissions is
        // replaced meanwhile.
        PermissionsData permissions = mPermissions;
        // When permissions is null, every derived value below comes from these defaults: null
        // texts and false flags.
        java.lang.String nextButtonText = null;
        java.lang.String permissionsSelectedItemName = null;
        java.lang.String permissionsConfirmedDate = null;
        java.lang.String linkTextViewText = null;
        java.lang.String permissionsTermsAddress = null;
        UserItem permissionsSelectedItem = null;
        boolean permissionsCanRevoke = false;
        boolean permissionsTransferMode = false;
        boolean permissionsSelectedItemNotNull = false;
        boolean permissionsHasDetail = false;
        boolean permissionsInviteMode = false;
        boolean permissionsSelectedItemIsTransfer = false;
        boolean permissionsSelectedItemIsNew = false;
        boolean notInviteMode = false;
        boolean linkTextViewVisible = false;
        int imageButtonOneVisibility = 0;
        int mboundView1Visibility = 0;
        int textBoxVisibility = 0;
        int imageViewOneVisibility = 0;
        int linkTextViewVisibility = 0;

        // 0x7fe covers bits 0x2 to 0x400, which are all inputs taken from permissions or its
        // selected item.
        if ((dirtyFlags & 0x7feL) != 0) {

                // Each mask is 0x400 (full refresh) plus 0x2 (new permissions object) plus the bit
                // of the property it reads; for example, 0x442 = 0x400 + 0x40 + 0x2 for dateText.
                if ((dirtyFlags & 0x442L) != 0) {
                        if (permissions != null) {
                            // read permissions.confirmedDate
                            permissionsConfirmedDate = permissions.dateText;
                        }
                }
                if ((dirtyFlags & 0x482L) != 0) {
                        if (permissions != null) {
                            // read permissions.termsAddress
                            permissionsTermsAddress = permissions.detail;
                        }
                }
                // Mask 0x41e = 0x400 + 0x10 + 0x8 + 0x4 + 0x2, because the link's visibility
                // depends on canRevoke, busy and the selected item. When canRevoke is false, the
                // branch bit 0x20000000 tells the second phase to compute the fallback.
                if ((dirtyFlags & 0x41eL) != 0) {
                        if (permissions != null) {
                            // read permissions.canRevoke
                            permissionsCanRevoke = permissions.canRevoke;
                        }
                    if(permissionsCanRevoke) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x422L) != 0) {
                        if (permissions != null) {
                            // read permissions.transferMode
                            permissionsTransferMode = permissions.transferMode;
                        }
                    if(permissionsTransferMode) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }

                    // read permissions.transferMode ? abort transfer : revoke permission
                    linkTextViewText = ((permissionsTransferMode) ? (linkTextView.getResources().getString(R.string.manage_permissions_page_2_lnkRevoke_abort_transfer)) : (linkTextView.getResources().getString(R.string.manage_permissions_page_2_lnkRevoke_revoke_permission)));
                }
                // Mask 0x606 adds 0x200 so a name change alone refreshes the name. The inner null
                // test uses 0x406 without 0x200 because it only matters when the item itself may
                // have changed.
                if ((dirtyFlags & 0x606L) != 0) {
                        if (permissions != null) {
                            // read permissions.selectedItem
                            permissionsSelectedItem = permissions.selectedItem;
                        }
                        // Moves the observer in slot 2 to the item just read, so that item's
                        // property changes arrive in onFieldChangePermissionsSelectedItem; a null
                        // item drops it.
                        updateRegistration(2, permissionsSelectedItem);

                    if ((dirtyFlags & 0x406L) != 0) {
                        permissionsSelectedItemNotNull = permissionsSelectedItem != null;
                        if(permissionsSelectedItemNotNull) {
                                // 0x4000 asks the second phase to read isTransfer, and it is set
                                // only for a non-null item, so that read cannot dereference null.
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                        if (permissionsSelectedItem != null) {
                            // read permissions.selectedItem.name
                            permissionsSelectedItemName = permissionsSelectedItem.getName();
                        }
                }
                if ((dirtyFlags & 0x502L) != 0) {
                        if (permissions != null) {
                            // read permissions.hasDetail
                            permissionsHasDetail = permissions.hasDetail;
                        }
                    if(permissionsHasDetail) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }

                    // read permissions.hasDetail ? View.VISIBLE : View.GONE
                    imageButtonOneVisibility = ((permissionsHasDetail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The mode here is read from the busy field. It picks the next button's text and
                // shows textBox while hiding mboundView1, or the reverse.
                if ((dirtyFlags & 0x40aL) != 0) {
                        if (permissions != null) {
                            // read permissions.inviteMode
                            permissionsInviteMode = permissions.busy;
                        }
                    if(permissionsInviteMode) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x800000L;
                    }

                    // read permissions.inviteMode ? View.GONE : View.VISIBLE
                    mboundView1Visibility = ((permissionsInviteMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read permissions.inviteMode ? invite : accept
                    nextButtonText = ((permissionsInviteMode) ? (nextButton.getResources().getString(R.string.manage_permissions_page_2_btnContinue_text_invite)) : (nextButton.getResources().getString(R.string.manage_permissions_page_2_btnContinue_text_accept)));
                    // read permissions.inviteMode ? View.VISIBLE : View.GONE
                    textBoxVisibility = ((permissionsInviteMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Second phase: reads values needed for only one outcome of a first-phase condition,
        // chosen by branch bits, so isTransfer is read only for a non-null item and busy only when
        // canRevoke is false.
        if ((dirtyFlags & 0x20004000L) != 0) {

                if ((dirtyFlags & 0x4000L) != 0) {
                        if (permissions != null) {
                            // read permissions.selectedItem
                            permissionsSelectedItem = permissions.selectedItem;
                        }
                        updateRegistration(2, permissionsSelectedItem);

                    if (permissionsSelectedItem != null) {
                        // read permissions.selectedItem.isTransfer
                        permissionsSelectedItemIsTransfer = permissionsSelectedItem.isTransfer;
                    }
                }
                // busy is read again here because the first phase reads it only when mask 0x40a is
                // dirty; if, for example, only canRevoke changed (0x10), that block is skipped.
                if ((dirtyFlags & 0x20000000L) != 0) {
                        if (permissions != null) {
                            // read permissions.inviteMode
                            permissionsInviteMode = permissions.busy;
                        }
                    if ((dirtyFlags & 0x40aL) != 0) {
                        if(permissionsInviteMode) {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x800000L;
                        }
                    }

                    // read !permissions.inviteMode
                    notInviteMode = !permissionsInviteMode;
                    // Bit 0x4000000 marks that the item's isNew() result is needed for the link's
                    // visibility.
                    if(notInviteMode) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
        }
        if ((dirtyFlags & 0x406L) != 0) {
                // without a selected item there is no transfer
                if (!permissionsSelectedItemNotNull) {
                    permissionsSelectedItemIsTransfer = false;
                }
                // imageViewOne is visible only for a non-null item whose isTransfer is true; every
                // other case gives GONE.
                if(permissionsSelectedItemIsTransfer) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
                // read permissions.selectedItem.isTransfer ? View.VISIBLE : View.GONE
                imageViewOneVisibility = ((permissionsSelectedItemIsTransfer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Reads isNew() only for the link's fallback case and re-registers slot 2 on the item it
        // reads.
        if ((dirtyFlags & 0x4000000L) != 0) {
                if (permissions != null) {
                    // read permissions.selectedItem
                    permissionsSelectedItem = permissions.selectedItem;
                }
                updateRegistration(2, permissionsSelectedItem);

                if (permissionsSelectedItem != null) {
                    // read permissions.selectedItem.isNew()
                    permissionsSelectedItemIsNew = permissionsSelectedItem.isNew();
                }
        }
        // Example: canRevoke false and busy false set branch bits 0x20000000 and 0x4000000, so a
        // new item (isNew() true) makes the link visible. With busy true or a non-new item it is
        // GONE, and canRevoke true shows it regardless.
        if ((dirtyFlags & 0x41eL) != 0) {
                // read permissions.canRevoke ? true : (!permissions.inviteMode ? permissions.selectedItem.isNew() : false)
                linkTextViewVisible = ((permissionsCanRevoke) ? (true) : ((((dirtyFlags & 0x20000000L) != 0) && notInviteMode) ? (permissionsSelectedItemIsNew) : (false)));
                if(linkTextViewVisible) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
                linkTextViewVisibility = ((linkTextViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x400 is set only by invalidateAll, so listeners are attached on the first pass and
        // on each full refresh, never on a single property change.
        if ((dirtyFlags & 0x400L) != 0) {
            this.backButton.setOnClickListener(mCallback14);
            this.nextButton.setOnClickListener(mCallback15);
                // The checkbox's visibility is the negation of a MiscUtil check and is evaluated
                // only on a full refresh.
                ViewBindingAdapter.setVisible(this.permissionCheckBoxFifteen, !MiscUtil.isNotTestFairy());
            this.imageButtonOne.setOnClickListener(mCallback16);
            this.imageButtonTwo.setOnClickListener(mCallback13);
            this.imageButtonThree.setOnClickListener(mCallback12);
            this.linkTextView.setOnClickListener(mCallback11);
        }
        // Results are applied only after all values are computed, each under the same mask that
        // computed it, so a view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x40aL) != 0) {
            this.nextButton.setText(nextButtonText);
            this.mboundView1.setVisibility(mboundView1Visibility);
                this.textBox.setVisibility(textBoxVisibility);
        }
        if ((dirtyFlags & 0x406L) != 0) {
            if (this.nextButton != null) {
                // the next button is enabled only for new items or items matching the current transfer state
                boolean nextButtonEnabled;
                // The bound item is compared with the static PermissionsData.instance, which must
                // be non-null here, not with mPermissions. Example: an existing item with
                // isTransfer false, while instance.transferMode is false and the item is pending,
                // gives disabled. The same item, not pending and not owner, while the instance's
                // selected item is null, gives enabled.
                if (permissionsSelectedItem != null) {
                    if (!permissionsSelectedItem.isNew()) {
                        PermissionsData currentPermissions = PermissionsData.instance;
                        if (currentPermissions.transferMode != permissionsSelectedItem.isTransfer) {
                            nextButtonEnabled = false;
                        } else {
                            UserItem currentSelectedItem = currentPermissions.selectedItem;
                            if ((currentSelectedItem != null ? !StringUtil.equalsNullSafe(currentSelectedItem.resourceUuid, currentPermissions.currentUserName) : false) || permissionsSelectedItem.owner
                                    || !PermissionsData.instance.transferMode && permissionsSelectedItem.pending) {
                                nextButtonEnabled = false;
                            } else {
                                nextButtonEnabled = true;
                            }
                        }
                    } else {
                        nextButtonEnabled = true;
                    }
                } else {
                    nextButtonEnabled = false;
                }
                MiscUtil.setEnabledIfChanged(this.nextButton, nextButtonEnabled);
            }
            this.imageViewOne.setVisibility(imageViewOneVisibility);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            this.imageButtonOne.setVisibility(imageButtonOneVisibility);
        }
        if ((dirtyFlags & 0x606L) != 0) {

            // The content description is set only when the binding's reported build SDK level is
            // at least 4; the same name also becomes mboundView1's text.
            if (getBuildSdkInt() >= 4) {
                this.imageViewTwo.setContentDescription(permissionsSelectedItemName);
            }
                this.mboundView1.setText(permissionsSelectedItemName);
        }
        // linkTextView's visibility follows mask 0x41e (canRevoke, busy, item), while its text
        // follows 0x422 (transferMode) alone.
        if ((dirtyFlags & 0x41eL) != 0) {
            this.linkTextView.setVisibility(linkTextViewVisibility);
        }
        if ((dirtyFlags & 0x422L) != 0) {
            this.linkTextView.setText(linkTextViewText);
        }
        // mboundView7 shows dateText and mboundView9 shows detail; each is refreshed when its own
        // bit (0x40 or 0x80), 0x2 or 0x400 is set.
        if ((dirtyFlags & 0x442L) != 0) {
            this.mboundView7.setText(permissionsConfirmedDate);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            this.mboundView9.setText(permissionsTermsAddress);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // permissions
        de.quadato.smokerapp.fragments.permissions.PermissionsData permissions = mPermissions;
        // permissions != null
        boolean permissionsJavaLangObjectNull = false;



        // Every handler reads mPermissions into a local once and does nothing when it is null, so
        // a click before setPermissions is ignored.
        permissionsJavaLangObjectNull = (permissions) != (null);
        if (permissionsJavaLangObjectNull) {

                        permissions.confirmRevoke();
        }
    }
    public final void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // permissions
        de.quadato.smokerapp.fragments.permissions.PermissionsData permissions = mPermissions;
        // permissions != null
        boolean permissionsJavaLangObjectNull = false;



        permissionsJavaLangObjectNull = (permissions) != (null);
        if (permissionsJavaLangObjectNull) {

                        // imageButtonThree (id 2) passes true here, and imageButtonTwo (id 4)
                        // passes false in the handler for id 4.
                        permissions.confirmPending(true);
        }
    }
    public final void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // permissions.selectedItem
        de.quadato.smokerapp.fragments.permissions.UserItem permissionsSelectedItem = null;
        // permissions.hasDetail
        boolean permissionsHasDetail = false;
        // permissions
        de.quadato.smokerapp.fragments.permissions.PermissionsData permissions = mPermissions;
        // permissions != null
        boolean permissionsJavaLangObjectNull = false;
        // permissions != null && permissions.selectedItem != null
        boolean permissionsJavaLangObjectNullPermissionsSelectedItemJavaLangObjectNull = false;



        permissionsJavaLangObjectNull = (permissions) != (null);
        if (permissionsJavaLangObjectNull) {
            permissionsSelectedItem = permissions.selectedItem;
        }
        permissionsJavaLangObjectNullPermissionsSelectedItemJavaLangObjectNull = (permissionsJavaLangObjectNull) && ((permissionsSelectedItem) != (null));
        // Clearing the detail needs a bound permissions object, a selected item and hasDetail
        // true; otherwise the click does nothing. hasDetail also decides imageButtonOne's
        // visibility, which is the view that triggers this.
        if (permissionsJavaLangObjectNullPermissionsSelectedItemJavaLangObjectNull) {

                permissionsHasDetail = permissions.hasDetail;

                            if (permissionsHasDetail) {
                                            permissions.setDetail(null);
                            }
        }
    }
    public final void _internalCallbackOnClick3(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // permissions
        de.quadato.smokerapp.fragments.permissions.PermissionsData permissions = mPermissions;
        // permissions != null
        boolean permissionsJavaLangObjectNull = false;



        permissionsJavaLangObjectNull = (permissions) != (null);
        if (permissionsJavaLangObjectNull) {

                        permissions.confirmPending(false);
        }
    }
    public final void _internalCallbackOnClick4(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // permissions
        de.quadato.smokerapp.fragments.permissions.PermissionsData permissions = mPermissions;
        // permissions != null
        boolean permissionsJavaLangObjectNull = false;



        permissionsJavaLangObjectNull = (permissions) != (null);
        if (permissionsJavaLangObjectNull) {

                        // Reached from backButton (source id 5).
                        permissions.cancel();
        }
    }
    public final void _internalCallbackOnClick5(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // permissions
        de.quadato.smokerapp.fragments.permissions.PermissionsData permissions = mPermissions;
        // permissions != null
        boolean permissionsJavaLangObjectNull = false;



        permissionsJavaLangObjectNull = (permissions) != (null);
        // Reached from nextButton (source id 6), whose enabled state is decided in
        // executeBindings.
        if (permissionsJavaLangObjectNull) {

                        permissions.onDataChanged();
        }
    }

    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
        // Source ids are fixed when the listeners are built in the constructor; an unknown id does
        // nothing.
        switch (sourceId) {
            case 1: {
                this._internalCallbackOnClick(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                this._internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                this._internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
            case 4: {
                this._internalCallbackOnClick3(sourceId, callbackArg_0);
                break;
            }
            case 5: {
                this._internalCallbackOnClick4(sourceId, callbackArg_0);
                break;
            }
            case 6: {
                this._internalCallbackOnClick5(sourceId, callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
