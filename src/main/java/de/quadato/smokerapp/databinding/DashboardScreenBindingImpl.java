/*
 * setViewModel registers the view model in slot 0 and invalidates the layout; onFieldChange then
 * marks it dirty for whole-object changes and for a few listed view model properties. On each
 * dirty pass, executeBindings derives every visibility and the list, map and popup contents from
 * the view model's getters. It installs the children adapter only when the view model instance
 * changes, and the other setters only store their values.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewMode;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderView;
import de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoView;
import de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoViewData;
import de.quadato.smokerapp.datasetviews.devicelistview.DeviceListView;
import de.quadato.smokerapp.datasetviews.devicelistview.DeviceListViewData;
import de.quadato.smokerapp.datasetviews.devicesummaryview.DeviceSummaryView;
import de.quadato.smokerapp.datasetviews.mapsview.BuildingMapView;
import de.quadato.smokerapp.datasetviews.viewmodeselectionview.ViewModeSelectionView;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.customscrollview.CustomScrollView;
import de.quadato.views.dashboardlayout.DashboardLayout;

/**
 * Binds dashboard_screen: the view model's view mode shows the tiles, the list or the map. A
 * change of the view mode (BR id 379) or of the whole view model rebinds.
 */
public final class DashboardScreenBindingImpl extends DashboardScreenBinding {
    private boolean mDirty;
    /**
     * The view model the recycler adapter was last built for, compared by identity in
     * executeBindings.
     */
    private ViewModel mAdapterViewModel;

    public DashboardScreenBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // 23 slots, with no included layouts and no id-only views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 23, null, null));
    }

    private DashboardScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AutoSizeImageButton) bindings[3], (AppCompatImageButton) bindings[5],
                (AppCompatImageButton) bindings[6], (CustomScrollView) bindings[11], (DashboardLayout) bindings[12],
                (RelativeLayout) bindings[21], (DashboardHeaderView) bindings[1], (DeviceInfoView) bindings[20],
                (DeviceListView) bindings[16], (FrameLayout) bindings[10], (AppCompatImageButton) bindings[7],
                (AppCompatImageButton) bindings[8], (AppCompatImageButton) bindings[19], (BuildingMapView) bindings[13],
                (RecyclerView) bindings[17], (RelativeLayout) bindings[18], (LinearLayout) bindings[14],
                (LinearLayout) bindings[2], (DeviceSummaryView) bindings[15], (RelativeLayout) bindings[22],
                (AutoSizeTextView) bindings[4], (ViewModeSelectionView) bindings[9]);
        // mapBindings used the tags to find the views, so they are cleared once mapping is done.
        for (Object view : bindings) {
            if (view instanceof View) {
                ((View) view).setTag(null);
            }
        }
        setRootTag(root);
        // The add button asks for a new building, or for a device on a structure.
        this.addButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onNewBuildingRequested(); });
        // The add-button listener above reads mViewModel at click time, so it follows later
        // setViewModel calls and ignores clicks while none is set; the first bind is scheduled
        // here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No layout is included here, so this binding's own flag is the whole answer.
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        } else if (379 == variableId) {
            setViewMode((ObservableInt) variable);
        } else {
            // Other ids return false; the device list data and the device info data can only be
            // set by a direct call.
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ViewModel viewModel) {
        // Registering before storing moves the listener from the old view model to the new one; a
        // null argument only unregisters.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void setDeviceListData(@Nullable DeviceListViewData deviceListViewData) {
        // Only stored: no registration and no rebind, and executeBindings here never reads it.
        this.mDeviceListData = deviceListViewData;
    }

    @Override
    public void setDeviceInfoData(@Nullable DeviceInfoViewData deviceInfoViewData) {
        this.mDeviceInfoData = deviceInfoViewData;
    }

    @Override
    public void setViewMode(@Nullable ObservableInt viewMode) {
        // Only stored; executeBindings takes the mode from mViewModel.getViewMode(), not from this
        // field.
        this.mViewMode = viewMode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 26 buildings, 82 device, 85 device filter, 182 current item, 379 view mode
        if (localFieldId != 0 || (fieldId != 0 && fieldId != 26 && fieldId != 82 && fieldId != 85 && fieldId != 182 && fieldId != 379)) {
            // Returning false skips the rebind; slot 0 is the only slot, and within it only
            // whole-object changes (fieldId 0) and the listed property ids pass. Example: a
            // property 26 change reaches mDirty, while any other id is dropped.
            return false;
        }
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            if (!mDirty) {
                // Nothing has changed since the last pass, so the views keep their state.
                return;
            }
            mDirty = false;
        }
        // Without a view model the mode falls back to Tiles: the scroll view is shown, and the
        // summary and the map are gone.
        ViewMode mode = mViewModel != null ? mViewModel.getViewMode() : ViewMode.Tiles;
        this.scrollView.setVisibility(mode == ViewMode.Tiles ? View.VISIBLE : View.GONE);
        this.summaryLayout.setVisibility(mode == ViewMode.List ? View.VISIBLE : View.GONE);
        this.buildingMapView.setVisibility(mode == ViewMode.Map ? View.VISIBLE : View.GONE);
        // Shown only when a view model is set and it reports isShowViewModes.
        this.viewModeSelectionView.setVisibility(mViewModel != null && mViewModel.isShowViewModes() ? View.VISIBLE : View.GONE);
        // Without a view model this block is skipped, so the summary, the list and the popup keep
        // whatever the last pass set.
        if (mViewModel != null) {
            NavigationItem item = mViewModel.getCurrentItem();
            // A null current item hands null statistics to the summary view.
            DeviceSummaryView.bindStats(this.deviceSummaryView, item != null ? item.getStatistics() : null);
            this.deviceListView.setDeviceFilter(mViewModel.getDeviceFilter());
            this.deviceListView.setValue(item);
            this.deviceListView.setVisibility(mode == ViewMode.List ? View.VISIBLE : View.GONE);
            // Buildings reach the map only in Map mode; a later switch to it rebinds through
            // property 379 and fills the map then.
            if (mode == ViewMode.Map)
                this.buildingMapView.setBuildings(mViewModel.getBuildings());
            // The open device's state and history over the dashboard; the close button leaves it.
            AugmentedDevice device = mViewModel.getDevice();
            this.popupLayout.setVisibility(device != null ? View.VISIBLE : View.GONE);
            this.deviceInfoView.setVisibility(device != null ? View.VISIBLE : View.GONE);
            this.deviceInfoView.setDevice(device);
            // Attached once, on the first pass that has a view model; the lambda reads mViewModel
            // at click time, so it never needs to be replaced.
            if (!this.closeButton.hasOnClickListeners())
                this.closeButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.setHistory(null); });
        }
        // The current node's children (companies, buildings, floors, rooms with their statistics) under the tiles.
        if (mViewModel != null && mViewModel != mAdapterViewModel) {
            // Remembering the instance keeps rebinds of the same view model from rebuilding the
            // adapter, while a new view model gets a new one.
            mAdapterViewModel = mViewModel;
            BindingRecyclerViewAdapters.setAdapter(this.deviceRecyclerView, mViewModel.getItemBinding(), mViewModel.getChildren());
        }
    }
}
