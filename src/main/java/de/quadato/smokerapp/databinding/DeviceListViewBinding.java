/*
 * Declares the device list screen binding: an included header binding, the RecyclerView, and four
 * bindable inputs (view model, list data, item binding and the observable item list), whose
 * setters the implementation supplies.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.devicelistview.DeviceListViewData;

public abstract class DeviceListViewBinding extends ViewDataBinding {

    @NonNull
    public final DeviceListViewHeaderBinding header;
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    public ViewModel mViewModel;
    @Bindable
    public DeviceListViewData mListData;
    @Bindable
    public ItemBinding<AugmentedDevice> mItemBinding;
    @Bindable
    public ObservableArrayList<AugmentedDevice> mItems;

    public DeviceListViewBinding(Object _bindingComponent, View _root
        , DeviceListViewHeaderBinding header
        , RecyclerView recyclerView
    ) {
        // Reserves four observable slots, which the implementation uses for the view model (0),
        // items (1), list data (2) and the header (3).
        super(_bindingComponent, _root, 4);
        this.header = header;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setListData(@Nullable DeviceListViewData listData);

    public abstract void setItemBinding(@Nullable ItemBinding<AugmentedDevice> itemBinding);

    public abstract void setItems(@Nullable ObservableArrayList<AugmentedDevice> items);

}
