/*
 * Base for the device-info header binding: it holds four views found in the layout plus three
 * bindable inputs, and leaves the setters to the implementation, which turns them into dirty bits
 * and view updates.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoViewData;

public abstract class DeviceInfoViewHeaderBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final AppCompatImageView imgTemperature;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout contentLayout;
    @Bindable
    public ViewModel mViewModel;
    /**
     * This is a Boolean and may be null; the implementation unboxes null to false.
     */
    @Bindable
    public Boolean mCompact;
    @Bindable
    public DeviceInfoViewData mDeviceInfo;

    public DeviceInfoViewHeaderBinding(Object _bindingComponent, View _root
        , FrameLayout frame
        , AppCompatImageView imgTemperature
        , ProgressBar progressBar
        , RelativeLayout contentLayout
    ) {
        // The 2 reserves two observable registration slots, which the implementation uses for the
        // view model (slot 0) and the device info (slot 1).
        super(_bindingComponent, _root, 2);
        this.frame = frame;
        this.imgTemperature = imgTemperature;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setCompact(@Nullable Boolean compact);

    public abstract void setDeviceInfo(@Nullable DeviceInfoViewData deviceInfo);

}
