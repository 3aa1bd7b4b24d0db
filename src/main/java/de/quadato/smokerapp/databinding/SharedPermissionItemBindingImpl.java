/*
 * Binds one revocable permission to a list-item row and handles its two clicks. The constructor
 * locates the views through mapBindings and attaches two numbered click callbacks. The setters for
 * the permission (variable 182) and the permissions data (variable 72) mark dirty bits and request
 * a rebind. executeBindings later reads and clears those bits under the instance lock, then writes
 * texts, icons, visibility and tint from the permission. A click on the row (source 1) opens the
 * permission's info dialog, while the revoke button (source 2) drops the permission from the
 * incoming, outgoing and pending lists of the permissions data and re-applies its filter text.
 */
package de.quadato.smokerapp.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.aggregator.ExtendedUserInfo;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.revoke.RevocablePermission;
import de.quadato.smokerapp.fragments.revoke.RevokePermissionsData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

import unnamed.CoreUtils;

public final class SharedPermissionItemBindingImpl extends SharedPermissionItemBinding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton btnRevoke;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView imgDirection;
    @NonNull
    private final de.quadato.views.buttonlayout.RelativeButtonLayout itemLayout;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtLocation;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtDirection;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtGrantedBy;

    /**
     * Lets mapBindings place the view with id txtReference in slot 9 of the bindings array, which
     * the constructor hands to the superclass as its last view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtReference, 9);
    }
    /**
     * Pending-change bits: 0x1 for local field 0, 0x2 for the permissions data, 0x4 for the
     * permission and 0x8 for a full rebind. The start value -1 sets every bit, but the
     * constructor's invalidateAll replaces it with exactly 0x8.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final AutoSizeTextView txtPerson;
    @NonNull
    public final AppCompatImageView imgPending;
    /**
     * Row click callback with source id 1, attached to itemLayout; it ends in the info-dialog
     * branch of onClicked.
     */
    @Nullable
    public final OnClickListener mCallback1;
    /**
     * Revoke-button callback with source id 2, attached to btnRevoke; it ends in the removal
     * branch of onClicked.
     */
    @Nullable
    public final OnClickListener mCallback2;

    public SharedPermissionItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Collects the root and its descendants into a ten-slot array (slots 0 to 9), which the
        // private constructor casts by position; slot 0 is the root RelativeLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private SharedPermissionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatImageButton) bindings[7]
            , (AppCompatImageView) bindings[3]
            , (RelativeButtonLayout) bindings[1]
            , (AutoSizeTextView) bindings[4]
            , (AutoSizeTextView) bindings[2]
            , (AutoSizeTextView) bindings[5]
            , (AutoSizeTextView) bindings[9]
            );
        this.btnRevoke = (androidx.appcompat.widget.AppCompatImageButton) bindings[7];
        this.imgDirection = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.itemLayout = (de.quadato.views.buttonlayout.RelativeButtonLayout) bindings[1];
        this.txtLocation = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[2];
        this.txtDirection = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[4];
        this.txtGrantedBy = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[5];
        // Clears the tags the layout used to mark bound views. itemLayout's tag is set again to
        // the bound permission in executeBindings.
        this.btnRevoke.setTag(null);
        this.imgDirection.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.txtPerson = (AutoSizeTextView) bindings[6];
        this.txtPerson.setTag(null);
        this.imgPending = (AppCompatImageView) bindings[8];
        this.imgPending.setTag(null);
        this.itemLayout.setTag(null);
        this.txtGrantedBy.setTag(null);
        this.txtLocation.setTag(null);
        this.txtDirection.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Schedules the first binding pass with the full-rebind bit 0x8, and that bit is what
        // attaches the two click listeners.
        invalidateAll();
    }

    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
        // Source 1 is the row and source 2 is the revoke button; any other id does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                RevocablePermission permission = mPermission;
                RevokePermissionsData permissionsData = mPermissionsData;
                // Revoking needs both the permissions data and the permission, and acts only while
                // the permission is still in allSource; allSource itself is left unchanged here.
                if (permissionsData != null) {
                    if (permission != null) {
                        if (permissionsData.allSource.contains(permission)) {
                            permissionsData.incomingSource.remove(permission);
                            permissionsData.outgoingSource.remove(permission);
                            permissionsData.pendingSource.remove(permission);
                            // toggle between " " and "" so the revision always differs from the old one
                            String revision = permissionsData.filterText;
                            permissionsData.filterText = revision.isEmpty() ? " " : "";
                            // Example: with filterText "abc" the field becomes "" and
                            // setFilterText receives "abc"; with filterText "" the field becomes "
                            // " and setFilterText receives "". Either way, the value passed in
                            // differs from the field just before the call.
                            permissionsData.setFilterText(revision);
                        }
                    }
                }
            }
        }
        else {
            RevocablePermission permission = mPermission;
            if (permission != null) {
                permission.showInfoDialog();
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits with 0x8 rather than ORing it in. executeBindings
                // treats 0x8 like a permission change, and it also attaches the click listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports true while any dirty bit is set, reading the bits under the same lock the
        // setters use.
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
        // Dispatches by variable id. 224 stores the view model without marking anything dirty, 182
        // stores the permission and marks bit 0x4, and 72 goes through setPermissionsData. Any
        // other id returns false, so the caller learns this binding has no such variable.
        if (224 == variableId) {
            mViewModel = (ViewModel) variable;
        }
        else if (182 == variableId) {
            mPermission = (RevocablePermission) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(182);
            super.requestRebind();
        }
        else if (72 == variableId) {
            setPermissionsData((RevokePermissionsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final void setPermissionsData(@Nullable RevokePermissionsData PermissionsData) {
        // Registers the data as observable local field 1. Its change notifications then reach
        // onFieldChange with localFieldId 1 and set bit 0x2 again through onChangePermissionsData.
        updateRegistration(1, PermissionsData);
        this.mPermissionsData = PermissionsData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true reports that the notification marked a dirty bit; local field 0 marks bit
        // 0x1 only for field id 0.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangePermissionsData(fieldId);
        }
        return false;
    }
    public final boolean onChangePermissionsData(int fieldId) {
        // Only field id 0 marks bit 0x2 and returns true; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes and clears the dirty bits under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RevocablePermission permission = mPermission;
        boolean showOriginator;
        boolean pending;
        boolean incoming;
        String directionDescription;
        int pendingIconColor;
        boolean outgoing;
        String directionText;
        String fromGrantedByText;
        String locationText;
        String originator;
        String fromOriginatorText;
        String grantedByName;

        // 0xc covers bit 0x4 (permission set) and bit 0x8 (full rebind). Only then is the
        // permission read, and a null permission yields false flags and null names.
        if ((dirtyFlags & 0xcL) != 0) {
                ExtendedUserInfo grantedBy;
                String locationName;
                if (permission != null) {
                    showOriginator = permission.isShowOriginator();
                    pending = permission.isPending();
                    originator = permission.getOriginator();
                    locationName = permission.getLocationName();
                    incoming = permission.isGranted();
                    grantedBy = permission.getGrantedBy();
                }
                else {
                    showOriginator = false;
                    pending = false;
                    incoming = false;
                    grantedBy = null;
                    originator = null;
                    locationName = null;
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    if(showOriginator) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if(pending) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // Records the chosen direction as extra bits read further down. Incoming sets
                // 0x200, 0x800, 0x2000, 0x20000 and 0x200000, and outgoing sets 0x100, 0x400,
                // 0x1000, 0x10000 and 0x100000. Of these, the later checks use 0x400, 0x1000 and
                // 0x100000, all of which come only from an outgoing permission.
                if ((dirtyFlags & 0xcL) != 0) {
                    if(incoming) {
                            dirtyFlags = dirtyFlags | 0x200L | 0x800L | 0x2000L | 0x20000L | 0x200000L;
                    }
                    else {
                            dirtyFlags = dirtyFlags | 0x100L | 0x400L | 0x1000L | 0x10000L | 0x100000L;
                    }
                }
                // The resulting pendingText is joined with the location name into locationText at
                // the end of this block.
                int pendingTextRes = pending ? R.string.revoke_permissions_pending : R.string.blank;
                fromOriginatorText = Strings.getString(R.string.revoke_permissions_from) + originator;
                directionDescription = this.imgDirection.getResources().getString(incoming
                        ? R.string.revoke_permissions_imgDirection_incoming_contentDescription
                        : R.string.revoke_permissions_imgDirection_outgoing_contentDescription);
                AppCompatImageView colorView;
                int colorRes;
                // Incoming permissions tint the pending icon with the disabled text color and
                // outgoing ones with the default text color; the tint is applied only on API 21
                // and above.
                if (incoming) {
                    colorView = this.imgPending;
                    colorRes = R.color.text_disabled;
                }
                else {
                    colorView = this.imgPending;
                    colorRes = R.color.text_default;
                }
                pendingIconColor = ViewDataBinding.getColorFromResource(colorView, colorRes);
                outgoing = !incoming;
                // Outgoing adds 0x80 and 0x80000, and incoming adds 0x40 and 0x40000. Bit 0x40
                // later gates directionVisible, so it is set only for incoming permissions.
                if ((dirtyFlags & 0xcL) != 0) {
                    long flags;
                    long extraFlags;
                    if(outgoing) {
                            flags = dirtyFlags | 0x80L;
                            extraFlags = 0x80000L;
                    }
                    else {
                            flags = dirtyFlags | 0x40L;
                            extraFlags = 0x40000L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                if (grantedBy != null) {
                    grantedByName = grantedBy.getName();
                }
                else {
                    grantedByName = null;
                }
                String pendingText = Strings.getString(pendingTextRes);
                Resources resources = this.txtDirection.getResources();
                directionText = outgoing ? resources.getString(R.string.revoke_permissions_to)
                        : resources.getString(R.string.revoke_permissions_from);
                // Becomes the short text of txtGrantedBy, while fromOriginatorText becomes its
                // full text.
                fromGrantedByText = Strings.getString(R.string.revoke_permissions_from) + grantedByName;
                locationText = CoreUtils.concatTwo(locationName, pendingText);
        }
        else {
            // Neither the permission nor a full rebind is pending, so every derived value stays at
            // its default and the view writes at the end are skipped.
            showOriginator = false;
            pending = false;
            pendingIconColor = 0;
            outgoing = false;
            incoming = false;
            grantedByName = null;
            locationText = null;
            directionText = null;
            fromGrantedByText = null;
            fromOriginatorText = null;
            directionDescription = null;
            originator = null;
        }
        String personText;
        // Bit 0x1000 is set only for outgoing permissions, so the grantee is read only for them;
        // incoming permissions get the originator further down.
        if ((dirtyFlags & 0x1000L) != 0 && permission != null) {
            personText = permission.getGrantee();
        }
        else {
            personText = null;
        }
        // Bit 0x40 is set only for incoming permissions, whose direction text shows unless the
        // originator line is shown; outgoing permissions force it to true below.
        boolean directionVisible = (dirtyFlags & 0x40L) != 0 ? !showOriginator : false;
        Drawable directionDrawable;
        // Bit 0x100000 is set only for outgoing permissions. With showOriginator they get the
        // other drawable, otherwise the outgoing one; incoming permissions get the incoming
        // drawable below.
        if ((dirtyFlags & 0x100000L) != 0) {
            Context context;
            int drawableRes;
            if (showOriginator) {
                context = this.imgDirection.getContext();
                drawableRes = R.drawable.other;
            }
            else {
                context = this.imgDirection.getContext();
                drawableRes = R.drawable.outgoing;
            }
            directionDrawable = AppCompatResources.getDrawable(context, drawableRes);
        }
        else {
            directionDrawable = null;
        }
        String recipientName;
        // Bit 0x400 is set only for outgoing permissions, so only their recipient's name is looked
        // up for the short person text.
        if ((dirtyFlags & 0x400L) != 0) {
                ExtendedUserInfo recipient;
                if (permission != null) {
                    recipient = permission.getRecipient();
                }
                else {
                    recipient = null;
                }
                if (recipient != null) {
                    recipientName = recipient.getName();
                }
                else {
                    recipientName = null;
                }
        }
        else {
            recipientName = null;
        }
        // Example of the final choices: an incoming permission with showOriginator false shows the
        // originator as person text, the grantor's name as short text, the visible from label and
        // the incoming drawable. An outgoing permission with showOriginator true shows the
        // grantee, the recipient's name as short text, the to label, the other drawable and a
        // visible txtGrantedBy.
        long permissionFlags = dirtyFlags & 0xcL;
        String personShortText;
        if (permissionFlags != 0) {
            if (outgoing) {
                directionVisible = true;
            }
            personShortText = incoming ? grantedByName : recipientName;
            if (incoming) {
                personText = originator;
            }
            if (incoming) {
                directionDrawable = AppCompatResources.getDrawable(this.imgDirection.getContext(), R.drawable.incoming);
            }
        }
        else {
            directionVisible = false;
            directionDrawable = null;
            personShortText = null;
            personText = null;
        }
        // 0x8 is only set by invalidateAll, so the click listeners are attached on a full rebind
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnRevoke.setOnClickListener(mCallback2);
            this.itemLayout.setOnClickListener(mCallback1);
        }
        if (permissionFlags != 0) {
                // The content description is set only when the build SDK level is at least 4, and
                // the image tint below needs at least 21.
                if (ViewDataBinding.getBuildSdkInt() >= 4) {
                    this.imgDirection.setContentDescription(directionDescription);
                }
            AppCompatImageView directionView = this.imgDirection;
            if (directionView != null) {
                directionView.setImageDrawable(directionDrawable);
            }
            this.txtPerson.setText(personText);
            this.txtPerson.setShortText(personShortText);
            ViewBindingAdapter.setVisible(this.imgPending, pending);
            // Stores the bound permission as the row's tag, replacing the null set in the
            // constructor.
            this.itemLayout.setTag(permission);
            // The full text names the originator and the short text names the grantor; the line is
            // visible only when showOriginator is true.
            this.txtGrantedBy.setText(fromOriginatorText);
            this.txtGrantedBy.setShortText(fromGrantedByText);
            ViewBindingAdapter.setVisible(this.txtGrantedBy, showOriginator);
            this.txtLocation.setText(locationText);
            this.txtDirection.setText(directionText);
            ViewBindingAdapter.setVisible(this.txtDirection, directionVisible);
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.imgPending.setImageTintList(Converters.convertColorToColorStateList(pendingIconColor));
            }
        }
    }
}
