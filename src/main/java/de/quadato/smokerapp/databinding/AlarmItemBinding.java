/*
 * Abstract data binding for one alarm row, holding its icon, device name, room and time views plus
 * a bindable alarm value. A concrete subclass supplies the binding logic and passes the views
 * found in the row layout to this constructor.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.fragments.alarms.DeviceAlarmWrapper;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class AlarmItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgAlarmIcon;

  @NonNull
  public final AutoSizeTextView txtDeviceName;

  @NonNull
  public final AutoSizeTextView txtRoom;

  @NonNull
  public final AutoSizeTextView txtAlarmTime;

  /**
   * Marked bindable so that expressions in the row layout can read it.
   */
  @Bindable
  public DeviceAlarmWrapper alarm;

  public AlarmItemBinding(Object _bindingComponent, View _root,
      AppCompatImageView imgAlarmIcon, AutoSizeTextView txtDeviceName, AutoSizeTextView txtRoom,
      AutoSizeTextView txtAlarmTime) {
    // The third argument is the number of observable slots the subclass may register.
    super(_bindingComponent, _root, 2);
    this.imgAlarmIcon = imgAlarmIcon;
    this.txtDeviceName = txtDeviceName;
    this.txtRoom = txtRoom;
    this.txtAlarmTime = txtAlarmTime;
  }
}
