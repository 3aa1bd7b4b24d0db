/*
 * Declares the typed binding for the device info view. Its final fields give direct access to the
 * layout's views, including the nested header layout through its own binding. The @Bindable fields
 * hold the device data, the heartbeat event list with its item binding, and the view model. A
 * subclass implements the four abstract setters and does the binding, and the constructor only
 * stores what it is given.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.iotapi.devices.HeartbeatEvent;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoViewData;
import de.quadato.smokerapp.datasetviews.locationview.LocationView;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class DeviceInfoViewBinding
extends ViewDataBinding {

    @NonNull
    public final View statusView;
    @NonNull
    public final AutoSizeImageButton toggleButton;
    @NonNull
    public final AutoSizeImageButton editButton;
    @NonNull
    public final AutoSizeImageButton shareButton;
    @NonNull
    public final AutoSizeImageButton removeButton;
    @NonNull
    public final LinearLayout containerLayout;
    /**
     * Binding of an included layout, so that layout's views are reached through it rather than as
     * fields here.
     */
    @NonNull
    public final DeviceInfoViewHeaderBinding headerBinding;
    @NonNull
    public final AppCompatImageButton menuButton;
    @NonNull
    public final AppCompatImageView statusIcon;
    @NonNull
    public final AppCompatImageView batteryIcon;
    @NonNull
    public final AppCompatImageView signalIcon;
    @NonNull
    public final AppCompatImageView wifiIcon;
    @NonNull
    public final AppCompatImageView alarmIcon;
    @NonNull
    public final AppCompatImageView warningIcon;
    @NonNull
    public final LocationView locationView;
    @NonNull
    public final RecyclerView eventList;
    @NonNull
    public final AutoSizeTextView titleText;
    @NonNull
    public final AutoSizeTextView subtitleText;
    @NonNull
    public final AutoSizeTextView valueText;
    @NonNull
    public final AppCompatImageView thumbnailIcon;
    /**
     * Filled through the abstract setters, so the content of these fields depends on what the
     * subclass stores.
     */
    @Bindable
    public DeviceInfoViewData deviceInfo;
    @Bindable
    public ItemBinding<HeartbeatEvent> itemBinding;
    @Bindable
    public ViewModel viewModel;
    /**
     * ObservableArrayList reports insertions, removals and replacements to its registered list
     * listeners.
     */
    @Bindable
    public ObservableArrayList<HeartbeatEvent> heartbeatEvents;

    /**
     * Each argument is stored unchanged, in parameter order, into the matching view field. The 5
     * passed to super is the number of observable slots the subclass may register for change
     * tracking.
     */
    public DeviceInfoViewBinding(Object bindingComponent, View view, View view2, AutoSizeImageButton autoSizeImageButton, AutoSizeImageButton autoSizeImageButton2, AutoSizeImageButton autoSizeImageButton3, AutoSizeImageButton autoSizeImageButton4, LinearLayout linearLayout, DeviceInfoViewHeaderBinding deviceInfoViewHeaderBinding, AppCompatImageButton appCompatImageButton, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, AppCompatImageView appCompatImageView6, LocationView locationView, RecyclerView recyclerView, AutoSizeTextView autoSizeTextView, AutoSizeTextView autoSizeTextView2, AutoSizeTextView autoSizeTextView3, AppCompatImageView appCompatImageView7) {
        super(bindingComponent, view, 5);
        this.statusView = view2;
        this.toggleButton = autoSizeImageButton;
        this.editButton = autoSizeImageButton2;
        this.shareButton = autoSizeImageButton3;
        this.removeButton = autoSizeImageButton4;
        this.containerLayout = linearLayout;
        this.headerBinding = deviceInfoViewHeaderBinding;
        this.menuButton = appCompatImageButton;
        this.statusIcon = appCompatImageView;
        this.batteryIcon = appCompatImageView2;
        this.signalIcon = appCompatImageView3;
        this.wifiIcon = appCompatImageView4;
        this.alarmIcon = appCompatImageView5;
        this.warningIcon = appCompatImageView6;
        this.locationView = locationView;
        this.eventList = recyclerView;
        this.titleText = autoSizeTextView;
        this.subtitleText = autoSizeTextView2;
        this.valueText = autoSizeTextView3;
        this.thumbnailIcon = appCompatImageView7;
    }

    public abstract void setDeviceInfo(@Nullable DeviceInfoViewData deviceInfo);

    public abstract void setHeartbeatEvents(@Nullable ObservableArrayList<HeartbeatEvent> heartbeatEvents);

    public abstract void setItemBinding(@Nullable ItemBinding<HeartbeatEvent> itemBinding);

    public abstract void setViewModel(@Nullable ViewModel viewModel);

}
