/*
 * Exposes the four views of a device row, three icons and the id text, along with the device
 * variable bound to them. The 0 passed to the base constructor means no observable fields need
 * listener slots. The concrete subclass fills the views and applies the device.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.devices.Device;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class AddSwanDeviceListViewDeviceBinding extends ViewDataBinding {
  @Bindable
  public Device mDevice;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatImageView typeIcon;

  @NonNull
  public final AppCompatImageView ringIcon;

  @NonNull
  public final AutoSizeTextView deviceIdText;

  public AddSwanDeviceListViewDeviceBinding(Object _bindingComponent, View _root,
      AppCompatImageView statusIcon, AppCompatImageView typeIcon,
      AppCompatImageView ringIcon, AutoSizeTextView deviceIdText) {
    super(_bindingComponent, _root, 0);
    this.statusIcon = statusIcon;
    this.typeIcon = typeIcon;
    this.ringIcon = ringIcon;
    this.deviceIdText = deviceIdText;
  }
}
