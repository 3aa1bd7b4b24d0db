/*
 * Binds one tenant to its row: name, phone and the date view come from a TenantInfo, while the
 * row's enabled state and the move-out button's visibility come from EditTenantFragmentData.
 * Setters and property-change callbacks set bits in mDirtyFlags and request a rebind;
 * executeBindings takes and clears those bits under the lock and updates only the views whose
 * inputs changed. The fragment data is subscribed to for changes, while tenantInfo is only marked
 * dirty when it is set again. A row click selects the tenant and the move-out button opens a date
 * dialog, both routed by source id through onClicked.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.dialog.datedialog.DateDialog;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

import unnamed.CoreUtils;

public final class ActiveTenantItemBindingImpl extends ActiveTenantItemBinding implements OnClickListener.Listener {
    /**
     * Relay for moveOutButton; source id 2 selects the move-out branch in onClicked.
     */
    @Nullable
    public final OnClickListener mCallback114;
    /**
     * Relay for the row layout; source id 1 selects the tenant in onClicked.
     */
    @Nullable
    public final OnClickListener mCallback113;

    /**
     * Pending work as a bit set under synchronized(this): 0x2 fragment data replaced, 0x4 tenant
     * replaced, 0x8 and 0x10 fragment data properties, 0x20 everything.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final RelativeButtonLayout tenantLayout;

    public ActiveTenantItemBindingImpl(@NonNull View localView, @Nullable DataBindingComponent _bindingComponent) {
        this(localView, _bindingComponent, ViewDataBinding.mapBindings(_bindingComponent, localView, 5, null, null));
    }

    private ActiveTenantItemBindingImpl(View localView, DataBindingComponent _bindingComponent, Object[] bindings) {
        // Slot 4 is the move-out button, slots 1 to 3 are name, phone and date text, slot 0 is the
        // row layout.
        super(_bindingComponent, localView, ((AppCompatImageButton) bindings[4]), ((AutoSizeTextView) bindings[1]), ((AutoSizeTextView) bindings[2]), ((AutoSizeTextView) bindings[3]));
        this.moveOutButton.setTag(null);
        tenantLayout = ((RelativeButtonLayout) bindings[0]);
        tenantLayout.setTag(null);
        nameText.setTag(null);
        phoneText.setTag(null);
        dateText.setTag(null);
        setRootTag(localView);
        // listeners
        mCallback114 = new OnClickListener(this, 2);
        mCallback113 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every output mask and is the only bit that attaches the click
            // listeners, so the first pass fills all views.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (224 == variableId) {
            this.viewModel = (ViewModel) variable;
        }
        else if (182 == variableId) {
            // The tenant is not registered for change notifications, so only a new setVariable
            // call marks it dirty with bit 0x4.
            this.tenantInfo = (TenantInfo) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(182);
            super.requestRebind();
        }
        else if (72 == variableId) {
            setFragmentData((EditTenantFragmentData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setFragmentData(@Nullable EditTenantFragmentData fragmentData) {
        // Subscribes to the data's property changes as local field 1, so they arrive in
        // onChangeFragmentData.
        updateRegistration(1, fragmentData);
        this.fragmentData = fragmentData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    public final boolean onChangeFragmentData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        // Property 37 sets bit 0x8, which re-evaluates both the row's enabled state (mask 0x2a)
        // and move-out visibility (mask 0x3e).
        if (fieldId == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        // Property 152 sets bit 0x10, which only move-out visibility (mask 0x3e) uses.
        if (fieldId == 152) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 1 is the fragment data registered in setFragmentData.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            EditTenantFragmentData changedData = (EditTenantFragmentData) object;
            return onChangeFragmentData(fieldId);
        }
        ViewModel changedModel = (ViewModel) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    // Each dirty flag bit marks a bound value that has to be re-evaluated.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Both inputs are read once so every output of the pass uses the same objects.
        TenantInfo tenantInfo = this.tenantInfo;
        EditTenantFragmentData fragmentData = this.fragmentData;
        String tenantInfoPhone;
        String fullName;
        if ((dirtyFlags & 0x24L) != 0L) {
            String firstName;
            String lastName;
            if (tenantInfo != null) {
                // A null tenant leaves phone and both name parts null.
                tenantInfoPhone = tenantInfo.getPhone();
                firstName = tenantInfo.getFirstName();
                lastName = tenantInfo.getLastName();
            } else {
                tenantInfoPhone = null;
                firstName = null;
                lastName = null;
            }
            // CoreUtils.concatTwo joins first and last name with a space and trim drops stray edges, so a
            // missing first name still gives a tidy last name.
            String joinedName = CoreUtils.concatTwo(CoreUtils.concatTwo(firstName, " "), lastName);
            fullName = joinedName != null ? joinedName.trim() : null;
        } else {
            tenantInfoPhone = null;
            fullName = null;
        }
        long tenantsFlags = dirtyFlags & 0x3eL;
        boolean fragmentDataEditable;
        boolean tenantsSizeGtZeroFlag;
        if (tenantsFlags != 0L) {
            if ((dirtyFlags & 0x2aL) != 0L && fragmentData != null) {
                fragmentDataEditable = fragmentData.editable;
            } else {
                fragmentDataEditable = false;
            }
            if (fragmentData != null) {
                // The tenant list is read whenever any visibility input changed; 0x200 marks it
                // non-empty, and only then is editable needed for the move-out button.
                tenantsSizeGtZeroFlag = !fragmentData.tenants.isEmpty();
            } else {
                tenantsSizeGtZeroFlag = false;
            }
            if (tenantsFlags != 0L) {
                if (tenantsSizeGtZeroFlag) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            fragmentDataEditable = false;
            tenantsSizeGtZeroFlag = false;
        }
        // When only bit 0x4 or 0x10 is dirty, mask 0x2a above misses and editable was not read, so
        // it is read here once the list is known to be non-empty.
        if ((dirtyFlags & 0x200L) != 0L && fragmentData != null) {
            fragmentDataEditable = fragmentData.editable;
        }
        long editableFlags = dirtyFlags & 0x3eL;
        boolean editableWithTenants;
        if (editableFlags != 0L) {
            if (tenantsSizeGtZeroFlag) {
                editableWithTenants = fragmentDataEditable;
            } else {
                editableWithTenants = false;
            }
            if (editableFlags != 0L) {
                if (editableWithTenants) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            editableWithTenants = false;
        }
        // Bit 0x80 means the list is editable and non-empty; the tenant then counts as not moved
        // out when its move-out date is null, and a null tenant counts the same way.
        boolean notMovedOut = (dirtyFlags & 0x80L) != 0L
                && (tenantInfo != null ? tenantInfo.getMoveOutDate() : null) == null;
        long visibilityFlags = dirtyFlags & 0x3eL;
        // Example: editable data with one tenant whose move-out date is null shows the button; the
        // same tenant with a move-out date, or read-only data, hides it.
        boolean moveOutVisible = visibilityFlags != 0L ? editableWithTenants ? notMovedOut : false : false;
        if ((0x20L & dirtyFlags) != 0L) {
            this.moveOutButton.setOnClickListener(mCallback114);
            this.tenantLayout.setOnClickListener(mCallback113);
        }
        if (visibilityFlags != 0L) {
            ViewBindingAdapter.setVisible(this.moveOutButton, moveOutVisible);
        }
        if ((dirtyFlags & 0x2aL) != 0L) {
            // The row is clickable exactly when the data is editable, whether or not the list has
            // tenants.
            this.tenantLayout.setEnabled(fragmentDataEditable);
        }
        if ((dirtyFlags & 0x24L) != 0L) {
            // The row's tag carries the tenant, and the date view is filled by
            // EditTenantFragmentData.bindTenant.
            this.tenantLayout.setTag(tenantInfo);
            this.nameText.setText(fullName);
            this.phoneText.setText(tenantInfoPhone);
            EditTenantFragmentData.bindTenant(this.dateText, tenantInfo);
        }
    }

    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                TenantInfo tenantInfo = this.tenantInfo;
                EditTenantFragmentData fragmentData = this.fragmentData;
                // Move-out runs only for editable data and a present tenant: prepareMoveOut gets
                // the tenant, then a date dialog opens with the move-out title, the tenant's
                // move-in date and the data's move-out listener.
                if (fragmentData != null && fragmentData.editable && tenantInfo != null) {
                    fragmentData.prepareMoveOut(tenantInfo);
                    DateDialog.show(Strings.getString(R.string.edit_tenant_move_out_dialog_title),
                            tenantInfo.getMoveInDate(), fragmentData.moveOutDateListener);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                TenantInfo tenantInfo = this.tenantInfo;
                EditTenantFragmentData fragmentData = this.fragmentData;
                if (fragmentData != null) {
                    // The row click passes the tenant to selectTenant even when it is null; only
                    // missing fragment data skips the call.
                    fragmentData.selectTenant(tenantInfo);
                }
                break;
            }
        }
    }
}
