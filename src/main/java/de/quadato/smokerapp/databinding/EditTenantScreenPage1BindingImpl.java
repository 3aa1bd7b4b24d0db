/*
 * Keeps one edit-tenant page in step with its bound objects: a view model, a fragment data object,
 * two observable tenant lists and the item bindings that draw them. Each setter stores its value,
 * sets a bit in mDirtyFlags and asks for a rebind. Observed objects report their property changes
 * through onFieldChange, which turns them into more bits. executeBindings then takes and clears
 * the bits in one locked step and refreshes only the views whose inputs changed. Clicks on the
 * edit and confirm buttons come back through onClicked and are passed on to the fragment data.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.locationview.LocationView;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.customscrollview.CustomScrollView;

/**
 * Implementing Listener lets both OnClickListener instances call back into onClicked, each with
 * its own source id.
 */
public final class EditTenantScreenPage1BindingImpl extends EditTenantScreenPage1Binding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView listRecyclerView;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView tenantRecyclerView;
    @NonNull
    private final android.widget.RelativeLayout relLocation;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtTenants;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtTenant;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtTenantUuid;

    /**
     * Views that carry no binding tag are found by id and put into fixed slots 10 to 13 of the
     * bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.relNodeImage, 10);
        sViewsWithIds.put(R.id.txtLocationHeader, 11);
        sViewsWithIds.put(R.id.relCurrentTenant, 12);
        sViewsWithIds.put(R.id.tenantsLayout, 13);
    }
    @NonNull
    public final AutoSizeImageButton editButton;
    @NonNull
    public final AutoSizeImageButton confirmButton;
    /**
     * Bits of pending work: 0x1 view model, 0x2 tenant list, 0x4 current item, 0x8 fragment data,
     * 0x10 list items, 0x20 tenant item binding, 0x40 list item binding, 0x80 and 0x100 two view
     * model properties, 0x200 to 0x800 three fragment data properties, and 0x1000 for everything.
     * It starts at -1, so every bit is pending until the constructor's invalidateAll cuts it down
     * to 0x1000.
     */
    public long mDirtyFlags = -1L;
    /**
     * Source id 2, set on the confirm button; source id 1 below is set on the edit button.
     */
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback1;

    /**
     * mapBindings walks the view tree into a 14-slot array: tagged views fill their own indices,
     * and the ids in sViewsWithIds fill slots 10 to 13.
     */
    public EditTenantScreenPage1BindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, null, sViewsWithIds));
    }

    private EditTenantScreenPage1BindingImpl(DataBindingComponent bindingComponent,
          @NonNull View root,
                                             Object[] bindings) {
        // The slot order here must match the base class constructor's parameter order, or the
        // casts put views into the wrong fields.
        super(bindingComponent, root
            , (CustomScrollView) bindings[0]
            , (LocationView) bindings[3]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[8]
            , (RelativeLayout) bindings[1]
            , (AutoSizeTextView) bindings[4]
            , (AutoSizeTextView) bindings[7]
            , (AutoSizeTextView) bindings[11]
            , (AutoSizeTextView) bindings[2]
            );
        // These are the same slot objects already handed to super, kept again under the names the
        // bindings below use.
        this.listRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[8];
        this.tenantRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.relLocation = (android.widget.RelativeLayout) bindings[1];
        this.txtTenants = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[4];
        this.txtTenant = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[7];
        this.txtTenantUuid = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[2];
        // Each view's tag is cleared once the view has been taken out of the bindings array.
        this.scrollView.setTag(null);
        this.locationView.setTag(null);
        this.editButton = (AutoSizeImageButton) bindings[6];
        this.editButton.setTag(null);
        this.confirmButton = (AutoSizeImageButton) bindings[9];
        this.confirmButton.setTag(null);
        this.listRecyclerView.setTag(null);
        this.tenantRecyclerView.setTag(null);
        this.relLocation.setTag(null);
        this.txtTenant.setTag(null);
        this.txtTenantUuid.setTag(null);
        this.txtTenants.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 2);
        mCallback1 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        // Called last, so that the first pass runs with every view and both callbacks in place.
        invalidateAll();
    }

    /**
     * This overwrites the bits rather than adding to them. 0x1000 is part of every mask in
     * executeBindings, so the next pass refreshes every view and attaches the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a numeric variable id to its setter. An unknown id returns false and changes nothing.
     * A value of the wrong type fails its cast with ClassCastException, while null passes the cast
     * and clears the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (224 == variableId) {
            setViewModel((de.quadato.smokerapp.core.model.ViewModel) variable);
        }
        else if (337 == variableId) {
            setTenantItemBinding((de.quadato.common.collections.observable.ItemBinding<de.quadato.iotapi.location.TenantInfo>) variable);
        }
        else if (338 == variableId) {
            setTenantList((androidx.databinding.ObservableArrayList<de.quadato.iotapi.location.TenantInfo>) variable);
        }
        else if (72 == variableId) {
            setFragmentData((de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData) variable);
        }
        else if (10 == variableId) {
            setListItemBinding((de.quadato.common.collections.observable.ItemBinding<de.quadato.iotapi.location.TenantInfo>) variable);
        }
        else if (11 == variableId) {
            setListItems((androidx.databinding.ObservableArrayList<de.quadato.iotapi.location.TenantInfo>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registering observer slot 0 on the new model makes its property changes arrive as
     * onFieldChange(0, ...).
     */
    @Override
    public void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    /**
     * Not registered for observation, so only a new assignment sets bit 0x20; changes inside the
     * item binding do not.
     */
    @Override
    public void setTenantItemBinding(@Nullable de.quadato.common.collections.observable.ItemBinding<de.quadato.iotapi.location.TenantInfo> TenantItemBinding) {
        this.mTenantItemBinding = TenantItemBinding;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(337);
        super.requestRebind();
    }
    /**
     * Slot 1 observes the list, so adding or removing items sets bit 0x2 through
     * onChangeTenantList.
     */
    @Override
    public void setTenantList(@Nullable androidx.databinding.ObservableArrayList<de.quadato.iotapi.location.TenantInfo> TenantList) {
        updateRegistration(1, TenantList);
        this.mTenantList = TenantList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(338);
        super.requestRebind();
    }
    /**
     * Slot 3 observes the fragment data, so its property changes reach onChangeFragmentData.
     */
    @Override
    public void setFragmentData(@Nullable de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData FragmentData) {
        updateRegistration(3, FragmentData);
        this.mFragmentData = FragmentData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setListItemBinding(@Nullable de.quadato.common.collections.observable.ItemBinding<de.quadato.iotapi.location.TenantInfo> ListItemBinding) {
        this.mListItemBinding = ListItemBinding;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Slot 4 observes this list, so its changes set 0x10 and the list adapter is set again.
     */
    @Override
    public void setListItems(@Nullable androidx.databinding.ObservableArrayList<de.quadato.iotapi.location.TenantInfo> ListItems) {
        updateRegistration(4, ListItems);
        this.mListItems = ListItems;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration. A true result means a bit was set and
     * a rebind is needed. Unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
            case 1 :
                return onChangeTenantList(fieldId);
            case 2 :
                return onChangeViewModelCurrentItem(fieldId);
            case 3 :
                return onChangeFragmentData(fieldId);
            case 4 :
                return onChangeListItems(fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole object changed. 178 and 176 set bits that feed only the header
     * height. 182 sets 0x4 so the current item is read and registered again.
     */
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 178) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 176) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 182) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTenantList(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCurrentItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * 242 feeds the tenant text (0x200 is in mask 0x1208), 244 feeds the location view (0x400 is
     * in 0x140d), and 37 feeds the edit button's visibility (0x800 is in 0x1808).
     */
    public final boolean onChangeFragmentData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 242) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 244) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeListItems(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are copied and cleared under the lock, so a change that arrives during this pass
     * sets fresh bits for the next pass instead of being lost. Fields are read into locals once,
     * so the whole pass uses one set of values.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.quadato.smokerapp.core.model.ViewModel viewModel = mViewModel;
        ItemBinding<TenantInfo> tenantItemBinding = mTenantItemBinding;
        ObservableArrayList<TenantInfo> tenantList = mTenantList;
        EditTenantFragmentData fragmentData = mFragmentData;
        ItemBinding<TenantInfo> listItemBinding = mListItemBinding;
        ObservableArrayList<TenantInfo> listItems = mListItems;
        boolean smallHeader = false;
        boolean viewModelNotTablet = false;
        NavigationItem viewModelCurrentItem = null;
        boolean tenantListNotEmpty = false;
        boolean fragmentDataEditable = false;
        java.lang.String fragmentDataComment = null;
        java.lang.String tenantUuid = null;
        boolean viewModelNotPortrait = false;
        float headerHeight = 0f;

        // This outer mask is the union of the two inner masks, so neither read is skipped.
        if ((dirtyFlags & 0x158dL) != 0) {
            if ((dirtyFlags & 0x1181L) != 0) {
                // read !viewModel.tablet
                viewModelNotTablet = !((viewModel != null) ? viewModel.isTablet() : false);
                // The branch is recorded only in the local copy. The portrait read at 0x4000 below
                // is made only when the device is not a tablet.
                if (viewModelNotTablet) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x140dL) != 0) {
                // read viewModel.currentItem
                viewModelCurrentItem = (viewModel != null) ? viewModel.getCurrentItem() : null;
                // Slot 2 moves its observer to the new current item, so the item's own changes
                // reach onChangeViewModelCurrentItem; a null item drops the old observer.
                updateRegistration(2, viewModelCurrentItem);
            }
        }
        // The second mask is a subset of the first, so in effect the list is read whenever 0x2 or
        // 0x1000 is set. A null list gives true, and an empty list gives false.
        if ((dirtyFlags & 0x1022L) != 0 && (dirtyFlags & 0x1002L) != 0) {
            // a missing list counts as not empty
            tenantListNotEmpty = !((tenantList != null) ? tenantList.isEmpty() : false);
        }
        if ((dirtyFlags & 0x1e0dL) != 0) {
            // If fragmentData is null, these stay false and null, which hides the edit button and
            // clears the tenant text.
            if ((dirtyFlags & 0x1808L) != 0 && fragmentData != null) {
                fragmentDataEditable = fragmentData.editable;
            }
            if ((dirtyFlags & 0x140dL) != 0 && fragmentData != null) {
                fragmentDataComment = fragmentData.comment;
            }
            if ((dirtyFlags & 0x1208L) != 0 && fragmentData != null) {
                tenantUuid = fragmentData.tenantUuid;
            }
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // read !viewModel.portrait
            viewModelNotPortrait = !((viewModel != null) ? viewModel.isPortrait() : false);
        }
        // Example: a null view model reads as not tablet and not portrait, so smallHeader becomes
        // true and header_height_small is used. A tablet leaves smallHeader false and gets
        // header_height_default.
        if ((dirtyFlags & 0x1181L) != 0) {
            // small header only when neither tablet nor portrait
            if (viewModelNotTablet) {
                smallHeader = viewModelNotPortrait;
            }
            dirtyFlags |= smallHeader ? 0x10000L : 0x8000L;
            headerHeight = this.relLocation.getResources().getDimension(smallHeader ? R.dimen.header_height_small : R.dimen.header_height_default);
        }

        // The location view gets the current item and the comment together whenever either of them
        // changes.
        if ((dirtyFlags & 0x140dL) != 0) {
            LocationView.bindItemChild(this.locationView, viewModelCurrentItem, fragmentDataComment);
        }
        // No setter ever sets 0x1000, so the listeners are attached only on a full pass.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.editButton.setOnClickListener(mCallback1);
            this.confirmButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            ViewBindingAdapter.setVisible(this.editButton, fragmentDataEditable);
        }
        // The adapter is set again when either the item binding or the list is replaced.
        if ((dirtyFlags & 0x1050L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.listRecyclerView, listItemBinding, listItems);
        }
        // All three views follow the same flag, so they show and hide together.
        if ((dirtyFlags & 0x1002L) != 0) {
            ViewBindingAdapter.setVisible(this.tenantRecyclerView, tenantListNotEmpty);
            ViewBindingAdapter.setVisible(this.txtTenants, tenantListNotEmpty);
            ViewBindingAdapter.setVisible(this.txtTenantUuid, tenantListNotEmpty);
        }
        if ((dirtyFlags & 0x1022L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.tenantRecyclerView, tenantItemBinding, tenantList);
        }
        if ((dirtyFlags & 0x1181L) != 0) {
            ViewBindingAdapter.setLayoutHeight(this.relLocation, headerHeight);
        }
        if ((dirtyFlags & 0x1208L) != 0) {
            this.txtTenant.setText(tenantUuid);
        }
    }

    /**
     * Source id 1 comes from the edit button and 2 from the confirm button. A null fragmentData
     * ignores the click, and any other id does nothing.
     */
    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // fragmentData != null
        boolean fragmentDataJavaLangObjectNull = false;
        // fragmentData
        de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData fragmentData = mFragmentData;

        switch(sourceId) {
            case 1: {
                // fragmentData != null
                fragmentDataJavaLangObjectNull = (fragmentData) != (null);
                if (fragmentDataJavaLangObjectNull) {
                    fragmentData.onEditClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // fragmentData != null
                fragmentDataJavaLangObjectNull = (fragmentData) != (null);
                if (fragmentDataJavaLangObjectNull) {
                    fragmentData.confirmStep(false);
                }
                break;
            }
        }
    }
}
