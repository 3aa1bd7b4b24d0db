/*
 * Keeps the views of a screen for adding devices. These are a header, a device-type combo box,
 * device-number and key text boxes, a checkbox, a location view, a recycler list, a back button
 * and a footer. Four variables feed it: a view model, per-screen fragment data, an item binding
 * typed to Device, and the list of devices itself. The base constructor receives 5 as the number
 * of local field slots for observing changes. Callers supply each variable through an abstract
 * setter that a concrete subclass implements.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.iotapi.devices.Device;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.locationview.LocationView;
import de.quadato.smokerapp.fragments.addswandevice.AddSwanDeviceFragmentData;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.textbox.TextBox;

public abstract class AddSwanDeviceScreenBinding extends ViewDataBinding {
  @Bindable
  public ViewModel mViewModel;

  @Bindable
  public AddSwanDeviceFragmentData mFragmentData;

  @Bindable
  public ItemBinding<Device> mItemBinding;

  /**
   * An observable list, which reports additions and removals to its listeners rather than needing
   * to be set again for each change.
   */
  @Bindable
  public ObservableArrayList<Device> mDevices;

  @NonNull
  public final AutoSizeCheckBox checkBox;

  @NonNull
  public final ComboBox deviceTypeBox;

  @NonNull
  public final AutoSizeImageButton backButton;

  @NonNull
  public final LocationView locationView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextBox txbDeviceNumber;

  @NonNull
  public final TextBox txbKey;

  @NonNull
  public final AutoSizeTextView headerText;

  @NonNull
  public final AutoSizeTextView footerText;

  /**
   * The ten views arrive already looked up and are each stored once in a final field below.
   */
  public AddSwanDeviceScreenBinding(Object _bindingComponent, View _root,
      AutoSizeCheckBox checkBox, ComboBox deviceTypeBox, AutoSizeImageButton backButton,
      LocationView locationView, RecyclerView recyclerView, RelativeLayout rootLayout,
      TextBox txbDeviceNumber, TextBox txbKey, AutoSizeTextView headerText, AutoSizeTextView footerText) {
    super(_bindingComponent, _root, 5);
    this.checkBox = checkBox;
    this.deviceTypeBox = deviceTypeBox;
    this.backButton = backButton;
    this.locationView = locationView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.txbDeviceNumber = txbDeviceNumber;
    this.txbKey = txbKey;
    this.headerText = headerText;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setFragmentData(@Nullable AddSwanDeviceFragmentData fragmentData);

  public abstract void setItemBinding(@Nullable ItemBinding<Device> itemBinding);

  public abstract void setDevices(@Nullable ObservableArrayList<Device> devices);
}
