/*
 * Binds one tenant row. It shows a TenantInfo's trimmed full name, phone and status. The edit
 * data's interactive flag shows or hides the row, and the tenant's cleared state shows or hides
 * the edit button. Edit and delete clicks go to EditTenantFragmentData. Setters and change
 * callbacks OR bits into dirtyFlags under the object lock and request a rebind. executeBindings
 * takes and clears the bits in one locked step and updates only the views whose bits are set. The
 * constructor ends with invalidateAll, so the first pass fills every view and attaches both
 * listeners.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import unnamed.CoreUtils;

/**
 * Implementing OnClickListener.Listener lets both button listeners call back into onClicked, each
 * with its own source id.
 */
@SuppressWarnings("unchecked")
public final class TenantItemBindingImpl extends TenantItemBinding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView phoneText;

    /**
     * Puts the view with id tileLayout into slot 7 of the array that mapBindings fills; the
     * constructor casts only slots 0 to 6.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tileLayout, 7);
    }
    /**
     * Bit mask of pending work: 0x1 view model, 0x2 edit data, 0x4 tenant info (name, phone,
     * status), 0x10 edit data interactive, 0x20 full rebind including listeners.
     */
    public long dirtyFlags = -1;
    /**
     * Source id 2; onClicked passes the current tenant to deleteTenant.
     */
    @Nullable
    public final OnClickListener deleteClickListener;
    /**
     * Source id 1; onClicked passes the current tenant to editTenant.
     */
    @Nullable
    public final OnClickListener editClickListener;

    public TenantItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Asks for an array of eight slots, with no included layouts (null) and the id map above
        // for the one view found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private TenantItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayoutCompat) bindings[4], (AppCompatImageButton) bindings[6],
                (AppCompatImageButton) bindings[5], (AutoSizeTextView) bindings[1], (AutoSizeTextView) bindings[2],
                (AutoSizeTextView) bindings[3]);
        this.phoneText = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[2];
        // Tags are cleared once mapBindings has located each view; setRootTag then marks the root
        // with this binding.
        this.rootLayout.setTag(null);
        this.deleteButton.setTag(null);
        this.editButton.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.nameText.setTag(null);
        this.phoneText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        this.deleteClickListener = new OnClickListener(this, 2);
        this.editClickListener = new OnClickListener(this, 1);
        // Schedules the first full bind; dirtyFlags stays nonzero until it runs, so
        // hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone is enough because each test in
                // executeBindings (0x24, 0x32, 0x20) includes that bit.
                dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 before invalidateAll runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (224 == variableId) {
            this.viewModel = (ViewModel) variable;
        }
        else if (182 == variableId) {
            // tenantInfo is not registered for change callbacks. A change inside the same object
            // shows only on a later pass whose bits include 0x4 or 0x20.
            this.tenantInfo = (TenantInfo) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(182);
            super.requestRebind();
        }
        else if (72 == variableId) {
            setEditData((EditTenantFragmentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final void setEditData(@Nullable EditTenantFragmentData EditData) {
        // Registers EditData as observed slot 1, so its property changes reach onFieldChange and
        // then onEditDataChanged.
        updateRegistration(1, EditData);
        this.editTenantData = EditData;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot. Slot 1 is the edit data; slot 0 only ORs 0x1 on a
        // whole-object change (field 0). Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onEditDataChanged(fieldId);
        }
        return false;
    }

    /**
     * Field 0 means the whole object changed; 32 sets the narrower interactive bit so only the
     * row's visibility is redrawn.
     */
    public final boolean onEditDataChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing in one locked step keeps changes safe. A change arriving while views
        // are being updated sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsInEditMode = false;
        TenantInfo tenantInfo = this.tenantInfo;
        java.lang.String fullName = null;
        boolean tenantInfoIsCleared = false;
        java.lang.String tenantInfoFirstName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxEditDataInteractive = false;
        java.lang.String tenantInfoLastName = null;
        EditTenantFragmentData EditData = this.editTenantData;
        java.lang.String tenantInfoPhone = null;

        // A null tenantInfo leaves every part null and isCleared false, so the edit button stays
        // visible. Example: "Ann" and "Lee" give "Ann Lee"; an empty last name gives "Ann ", which
        // is trimmed to "Ann".
        if ((dirtyFlags & 0x24L) != 0) {
            if (tenantInfo != null) {
                // read tenantInfo.firstName
                tenantInfoFirstName = tenantInfo.getFirstName();
                // read tenantInfo.isCleared()
                tenantInfoIsCleared = tenantInfo.isCleared();
                // read tenantInfo.lastName
                tenantInfoLastName = tenantInfo.getLastName();
                // read tenantInfo.phone
                tenantInfoPhone = tenantInfo.getPhone();
            }

            // read ((tenantInfo.firstName) + (" ")) + (tenantInfo.lastName)
            fullName = CoreUtils.concatTwo(CoreUtils.concatTwo(tenantInfoFirstName, " "), tenantInfoLastName);
            // read !tenantInfo.isCleared()
            androidxDatabindingViewDataBindingSafeUnboxViewModelIsInEditMode = !tenantInfoIsCleared;
            // read (((tenantInfo.firstName) + (" ")) + (tenantInfo.lastName)).trim()
            fullName = fullName != null ? fullName.trim() : null;
        }
        // 0x3a groups the edit data bits (0x2, 0x10) with full rebind; null edit data gives a
        // hidden row.
        if ((dirtyFlags & 0x3aL) != 0) {
                if ((dirtyFlags & 0x32L) != 0) {
                        // read EditData.interactive
                        androidxDatabindingViewDataBindingSafeUnboxEditDataInteractive = EditData != null ? EditData.interactive : false;
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingAdapter.setVisible(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxEditDataInteractive);
        }
        // Listeners are attached only on a full rebind. They read tenantInfo and the edit data at
        // click time, so later changes need no re-attachment.
        if ((dirtyFlags & 0x20L) != 0) {
            this.deleteButton.setOnClickListener(this.deleteClickListener);
            this.editButton.setOnClickListener(this.editClickListener);
        }
        // Uses the values read under the same 0x24 test above, never the unset defaults.
        if ((dirtyFlags & 0x24L) != 0) {
            ViewBindingAdapter.setVisible(this.editButton, androidxDatabindingViewDataBindingSafeUnboxViewModelIsInEditMode);
            this.nameText.setText(fullName);
            // Status text is left entirely to EditTenantFragmentData.bindTenant, which may receive
            // a null tenantInfo.
            EditTenantFragmentData.bindTenant(this.statusText, tenantInfo);
            this.phoneText.setText(tenantInfoPhone);
        }
    }

    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {

        // Both cases read the fields at click time. A null edit data drops the click, while a null
        // tenantInfo is still passed on.
        switch(sourceId) {
            case 1: {
                TenantInfo tenantInfo = this.tenantInfo;
                EditTenantFragmentData EditData = this.editTenantData;
                if (EditData != null) {
                    EditData.editTenant(tenantInfo);
                }
                break;
            }
            case 2: {
                TenantInfo tenantInfo = this.tenantInfo;
                EditTenantFragmentData EditData = this.editTenantData;
                if (EditData != null) {
                    EditData.deleteTenant(tenantInfo);
                }
                break;
            }
        }

    }
}
