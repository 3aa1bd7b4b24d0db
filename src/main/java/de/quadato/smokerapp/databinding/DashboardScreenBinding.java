/*
 * Declares the abstract binding for the dashboard screen. It holds a final reference to each of
 * the layout's views, from the menu and filter buttons through the header, device list, map and
 * recycler views, all set once by the constructor. It also declares four @Bindable variables, each
 * paired with an abstract setter, through which callers supply the view model, the device list and
 * info data, and the view mode.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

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

public abstract class DashboardScreenBinding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton menuButton;

  @NonNull
  public final AppCompatImageButton filterButton;

  @NonNull
  public final AppCompatImageButton sortButton;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final DashboardLayout dashboardLayout;

  @NonNull
  public final RelativeLayout profilePopupLayout;

  @NonNull
  public final DashboardHeaderView headerView;

  @NonNull
  public final DeviceInfoView deviceInfoView;

  @NonNull
  public final DeviceListView deviceListView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageButton addButton;

  @NonNull
  public final AppCompatImageButton refreshButton;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final BuildingMapView buildingMapView;

  @NonNull
  public final RecyclerView deviceRecyclerView;

  @NonNull
  public final RelativeLayout popupLayout;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final DeviceSummaryView deviceSummaryView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final AutoSizeTextView titleText;

  @NonNull
  public final ViewModeSelectionView viewModeSelectionView;

  @Bindable
  public ViewModel mViewModel;

  @Bindable
  public DeviceListViewData mDeviceListData;

  @Bindable
  public DeviceInfoViewData mDeviceInfoData;

  /**
   * The view mode is an ObservableInt, a holder whose int can change without another setViewMode
   * call, and observers of the holder are told when it does.
   */
  @Bindable
  public ObservableInt mViewMode;

  /**
   * The views arrive already resolved and cast, in this fixed parameter order. Because the fields
   * are final, a binding keeps the same view objects for its whole life.
   */
  public DashboardScreenBinding(Object _bindingComponent, View _root,
      AutoSizeImageButton menuButton, AppCompatImageButton filterButton,
      AppCompatImageButton sortButton, CustomScrollView scrollView, DashboardLayout dashboardLayout,
      RelativeLayout profilePopupLayout, DashboardHeaderView headerView,
      DeviceInfoView deviceInfoView, DeviceListView deviceListView, FrameLayout contentFrame,
      AppCompatImageButton addButton, AppCompatImageButton refreshButton,
      AppCompatImageButton closeButton, BuildingMapView buildingMapView,
      RecyclerView deviceRecyclerView, RelativeLayout popupLayout, LinearLayout summaryLayout,
      LinearLayout actionLayout, DeviceSummaryView deviceSummaryView, RelativeLayout bottomLayout,
      AutoSizeTextView titleText, ViewModeSelectionView viewModeSelectionView) {
    // The third argument gives ViewDataBinding 10 slots for observed objects, which are the local
    // field ids an implementation can pass to updateRegistration.
    super(_bindingComponent, _root, 10);
    this.menuButton = menuButton;
    this.filterButton = filterButton;
    this.sortButton = sortButton;
    this.scrollView = scrollView;
    this.dashboardLayout = dashboardLayout;
    this.profilePopupLayout = profilePopupLayout;
    this.headerView = headerView;
    this.deviceInfoView = deviceInfoView;
    this.deviceListView = deviceListView;
    this.contentFrame = contentFrame;
    this.addButton = addButton;
    this.refreshButton = refreshButton;
    this.closeButton = closeButton;
    this.buildingMapView = buildingMapView;
    this.deviceRecyclerView = deviceRecyclerView;
    this.popupLayout = popupLayout;
    this.summaryLayout = summaryLayout;
    this.actionLayout = actionLayout;
    this.deviceSummaryView = deviceSummaryView;
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.viewModeSelectionView = viewModeSelectionView;
  }

  /**
   * All four setters accept null, as their annotations state.
   */
  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setDeviceListData(@Nullable DeviceListViewData deviceListViewData);

  public abstract void setDeviceInfoData(@Nullable DeviceInfoViewData deviceInfoViewData);

  public abstract void setViewMode(@Nullable ObservableInt viewMode);
}
