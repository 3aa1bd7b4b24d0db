/*
 * Binds a company-info editing layout to a CompanyInfoData object. Two buttons call cancel or
 * confirm on it through numbered click callbacks, and two text boxes show the company's name and
 * VAT id. Setters and observable-change handlers record what changed as bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and refreshes
 * only the views the bits cover. The constructor ends with invalidateAll, so the first pass
 * attaches the click listeners and fills both text boxes.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.account.CompanyEntry;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.adressview.AddressView;
import de.quadato.smokerapp.fragments.editcompanyinfo.CompanyInfoData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.textbox.TextBox;

public final class EditCompanyInfoScreenBindingImpl extends EditCompanyInfoScreenBinding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton mboundView1;
    /**
     * Holds bindings[3], which executeBindings gives saveClickListener; mboundView1 holds
     * bindings[4] and gets cancelClickListener.
     */
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton mboundView2;

    /**
     * Maps the ids of two layout views to slots 5 and 6 of the seven-slot array that mapBindings
     * fills, so the constructor can read the title text view and the address view at fixed
     * indexes.
     */
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.txtEditCompanyInfoTitle, 5);
        viewIndexMap.put(R.id.advAddress, 6);
    }

    /**
     * Carries callback id 1, which onClicked routes to CompanyInfoData.cancel.
     */
    @Nullable
    public final OnClickListener cancelClickListener;
    /**
     * Dirty bits: 1 is slot-0 field 0, 2 is a new or wholly changed company info, 4 is its field
     * 57, and 8 is invalidateAll. The initial all-ones value is replaced by 8 when the constructor
     * calls invalidateAll.
     */
    public long dirtyFlags = -1;
    /**
     * Carries callback id 2, which onClicked routes to CompanyInfoData.confirm.
     */
    @Nullable
    public final OnClickListener saveClickListener;

    public EditCompanyInfoScreenBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated tree into a seven-slot array, using viewIndexMap for the
        // two views found by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIndexMap));
    }

    // Takes the views found by mapBindings, indexed by their position in the layout.
    private EditCompanyInfoScreenBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0, the root ScrollView, is not passed to the base class; it only has its tag
        // cleared below.
        super(bindingComponent, view, (AddressView) bindings[6], (AutoSizeImageButton) bindings[3],
                (AutoSizeImageButton) bindings[4], (TextBox) bindings[1], (TextBox) bindings[2],
                (AppCompatTextView) bindings[5]);
        this.mboundView1 = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[4];
        this.mboundView2 = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[3];

        // Clearing the tags removes the layout markers that mapBindings used to locate these
        // views.
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);

        this.nameBox.setTag(null);
        this.phoneBox.setTag(null);
        // Stores this binding on the root view, so the binding can be looked up from the view
        // later.
        setRootTag(view);

        // The ids 2 and 1 must match the branches in onClicked, or a click reaches the wrong
        // action or none.
        this.saveClickListener = new OnClickListener(this, 2);
        this.cancelClickListener = new OnClickListener(this, 1);

        // Runs last, after every view and listener field is set, so the first executeBindings
        // finds bit 8 and can use them.
        invalidateAll();
    }

    @Override // de.quadato.smokerapp.generated.callback.OnClickListener.Listener
    public final void onClicked(int sourceId, View callbackArg0) {
        // Id 1 leads to cancel and id 2 to confirm; any other id does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                // Reads mCompanyInfo at click time, so a click made before setCompanyInfo, or
                // after it was set to null, calls nothing.
                CompanyInfoData companyInfoData = this.mCompanyInfo;
                boolean hasCompanyInfo = false;
                if (companyInfoData != null) {
                    hasCompanyInfo = true;
                }
                if (hasCompanyInfo) {
                    companyInfoData.confirm();
                }
            }
        } else {
            CompanyInfoData companyInfoData = this.mCompanyInfo;
            boolean hasCompanyInfo = false;
            if (companyInfoData != null) {
                hasCompanyInfo = true;
            }
            if (hasCompanyInfo) {
                companyInfoData.cancel();
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        String vatId;
        String companyName;
        // Reading and clearing the bits under the same lock the setters use means a bit set after
        // the read stays for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CompanyInfoData companyInfoData = this.mCompanyInfo;
        // Bits 2, 4 and 8 (mask 14) refresh the text. For example, setCompanyInfo gives flags 2,
        // so 2 & 14 = 2 updates both boxes, while 2 & 8 = 0 leaves the listeners alone.
        long textDirty = flags & 14;
        if (textDirty != 0) {
            // A null company info or a null company leaves both strings null, so both boxes are
            // given null.
            CompanyEntry entry = companyInfoData != null ? companyInfoData.company : null;
            vatId = entry != null ? entry.getVatId() : null;
            companyName = entry != null ? entry.getName() : null;
        } else {
            companyName = null;
            vatId = null;
        }
        // Only invalidateAll sets bit 8, so listeners are attached on the first pass and are not
        // reattached on every data change.
        if ((flags & 8) != 0) {
            this.mboundView1.setOnClickListener(this.cancelClickListener);
            this.mboundView2.setOnClickListener(this.saveClickListener);
        }
        if (textDirty != 0) {
            // nameBox shows the company name and phoneBox shows the VAT id.
            TextBox.setTextBinding(this.nameBox, companyName);
            TextBox.setTextBinding(this.phoneBox, vatId);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so it also drops any bits that were already pending.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final void setCompanyInfo(@Nullable CompanyInfoData companyInfoData) {
        // Registers the object in observable slot 1, so its change events reach onFieldChange with
        // localFieldId 1.
        updateRegistration(1, companyInfoData);
        this.mCompanyInfo = companyInfoData;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // 72 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        // Only stores the view model; it sets no dirty bit and requests no rebind.
        this.mViewModel = viewModel;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for an unknown id, so the caller knows this layout has no such variable.
        if (224 == variableId) {
            setViewModel((ViewModel) value);
        } else if (72 != variableId) {
            return false;
        } else {
            setCompanyInfo((CompanyInfoData) value);
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 with field 0 sets bit 1; slot 1 goes to onCompanyInfoChanged; anything else
        // returns false and triggers no rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onCompanyInfoChanged(fieldId);
        } else if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
    }

    /**
     * Field 0 (the whole object) sets bit 2 and field 57 sets bit 4; both reach the text refresh
     * in executeBindings. Other fields are ignored.
     */
    public final boolean onCompanyInfoChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 57) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
    }
}
