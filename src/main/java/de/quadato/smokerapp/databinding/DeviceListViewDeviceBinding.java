/*
 * Holds the views of one device row in the device list: a button layout, the battery, device-type
 * and status-ring icons, and the name text, all as final references. It also holds the bound
 * AugmentedDevice in mDevice, which the subclass reads when it fills the row.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.LinearButtonLayout;

public abstract class DeviceListViewDeviceBinding extends ViewDataBinding {
    @NonNull
    public final LinearButtonLayout buttonLayout;
    @NonNull
    public final AppCompatImageView batteryIcon;
    @NonNull
    public final AppCompatImageView deviceTypeIcon;
    @NonNull
    public final AppCompatImageView statusRing;
    @NonNull
    public final AutoSizeTextView nameText;
    @Bindable
    public AugmentedDevice mDevice;

    public DeviceListViewDeviceBinding(Object _bindingComponent, View _root, LinearButtonLayout buttonLayout,
            AppCompatImageView batteryIcon, AppCompatImageView deviceTypeIcon,
            AppCompatImageView statusRing, AutoSizeTextView nameText) {
        // Zero observable field slots means the row watches nothing inside the device, so the
        // views change only when a device is set again.
        super(_bindingComponent, _root, 0);
        this.buttonLayout = buttonLayout;
        this.batteryIcon = batteryIcon;
        this.deviceTypeIcon = deviceTypeIcon;
        this.statusRing = statusRing;
        this.nameText = nameText;
    }
}
