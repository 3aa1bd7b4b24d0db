/*
 * Holds the device list header's container, progress bar and header layout, plus three bindable
 * variables: the list data, a loading flag and a view model. Their abstract setters are where a
 * subclass stores each value and marks the matching views for rebinding.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.devicelistview.DeviceListViewData;

public abstract class DeviceListViewHeaderBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout headerLayout;
    @Bindable
    public DeviceListViewData mDeviceListData;
    @Bindable
    public Boolean mLoading;
    @Bindable
    public ViewModel mViewModel;

    public DeviceListViewHeaderBinding(Object _bindingComponent, View _root, FrameLayout container,
            ProgressBar progressBar, RelativeLayout headerLayout) {
        // Two observable field slots are reserved; the subclass registers the device list data in
        // slot 1.
        super(_bindingComponent, _root, 2);
        this.container = container;
        this.progressBar = progressBar;
        this.headerLayout = headerLayout;
    }

    /**
     * Every setter takes null.
     */
    public abstract void setDeviceListData(@Nullable DeviceListViewData deviceListData);

    public abstract void setLoading(@Nullable Boolean loading);

    public abstract void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel viewModel);
}
