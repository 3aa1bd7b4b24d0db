/*
 * Binds the device list screen. It forwards the view model and list data to the included header,
 * switches between the empty layout and the RecyclerView based on listData.empty, and installs the
 * item adapter from the item binding and the observable list. Setters and observer callbacks OR
 * bits into dirtyFlags and request a rebind. executeBindings takes and clears those bits under the
 * lock, updates only the views whose masks match, and always finishes by running the header's own
 * bindings. Invalidation, pending-work checks and the lifecycle owner are passed on to the header,
 * so the two behave as one.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.devicelistview.DeviceListViewData;

public final class DeviceListViewBindingImpl extends DeviceListViewBinding {

    /**
     * The root in slot 0 includes the device_list_view_header layout, whose binding lands in slot
     * 3 of the 4-slot array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"device_list_view_header"}, new int[]{3}, new int[] {R.layout.device_list_view_header});
    }
    // views
    @NonNull
    public final RelativeLayout emptyLayout;
    // dirty flag
    public long dirtyFlags = -1L;

    public DeviceListViewBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, null));
    }

    private DeviceListViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                ,(DeviceListViewHeaderBinding) bindings[3]
                ,(RecyclerView) bindings[1]
        );

        // Registers the header as a binding contained in this one.
        setContainedBinding(this.header);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.emptyLayout = (RelativeLayout) bindings[2];
        this.emptyLayout.setTag(null);
        recyclerView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 224, 89, 72 and 83 route to the typed setters; any other id returns false.
        boolean variableSet = true;
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (89 == variableId) {
            setItems((ObservableArrayList<AugmentedDevice>) variable);
        }
        else if (72 == variableId) {
            setListData((DeviceListViewData) variable);
        }
        else if (83 == variableId) {
            setItemBinding((ItemBinding<AugmentedDevice>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Slot 0 observes the view model, slot 1 the items and slot 2 the list data, which matches
        // the cases in onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setItemBinding(@Nullable ItemBinding<AugmentedDevice> ItemBinding) {
        // The item binding is not observed, so only bit 0x10 records it, and that bit triggers
        // just the adapter update.
        this.mItemBinding = ItemBinding;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public final void setItems(@Nullable ObservableArrayList<AugmentedDevice> Items) {
        updateRegistration(1, Items);
        this.mItems = Items;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    @Override
    public final void setListData(@Nullable DeviceListViewData ListData) {
        updateRegistration(2, ListData);
        this.mListData = ListData;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        // The included header is invalidated too, so one full invalidation refreshes both layouts.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts, since the header's bindings run from this
        // binding's pass.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the header observes lifecycle-aware data with the same owner.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field id 0, meaning the whole object changed, counts for the view model and
                // sets 0x1.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeItems(fieldId);
            case 2 :
                return onChangeListData(fieldId);
            case 3 :
                return onChangeHeader(fieldId);
        }
        return false;
    }

    public final boolean onChangeItems(int fieldId) {
        // A list notification with field id 0 sets 0x2, which falls in the 0x52 mask, so the next
        // pass sets the adapter again.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeListData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        // Field id 104 sets 0x20, which lies only in the 0x64 mask, so just the empty-or-list
        // visibility is recomputed.
        if (fieldId == 104) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewModel viewModel = mViewModel;
        ObservableArrayList<AugmentedDevice> items = mItems;
        DeviceListViewData listData = mListData;
        ItemBinding<AugmentedDevice> itemBinding = mItemBinding;
        boolean listDataEmpty = false;
        // 0x41 covers the view model or full invalidation, 0x52 covers items, item binding or full
        // invalidation, and 0x64 covers list data, its field 104 or full invalidation.
        long viewModelDirty = dirtyFlags & 0x41L;
        long adapterDirty = dirtyFlags & 0x52L;
        long emptyDirty = dirtyFlags & 0x64L;
        boolean listVisible;

        // A null listData counts as not empty, so the list shows and the empty layout hides;
        // listData.empty being true swaps them.
        if (emptyDirty != 0) {
            if (listData != null) {
                listDataEmpty = listData.empty;
            }
            listVisible = !listDataEmpty;
        } else {
            listVisible = false;
        }

        // 0x44 passes the list data to the header when a new object is set or on full
        // invalidation, but not when field 104 changes alone.
        if ((dirtyFlags & 0x44L) != 0) {
            header.setDeviceListData(listData);
        }
        if (viewModelDirty != 0) {
            header.setViewModel(viewModel);
        }
        if (emptyDirty != 0) {
            ViewBindingAdapter.setVisible(emptyLayout, listDataEmpty);
            ViewBindingAdapter.setVisible(recyclerView, listVisible);
        }
        if (adapterDirty != 0) {
            // Receives the item binding and the observable list together, so a change to either
            // input sets the adapter again with both.
            BindingRecyclerViewAdapters.setAdapter(recyclerView, itemBinding, items);
        }
        // Runs the header's pending bindings after its variables were set above, so the header
        // reflects them in this same pass.
        ViewDataBinding.executeBindingsOn(header);
    }
}
