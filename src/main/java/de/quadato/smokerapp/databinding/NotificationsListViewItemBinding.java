/*
 * Declares the views of one notification row: an icon, a clickable button layout, the row layout
 * and an auto-sizing text. It also holds the bindable NotificationWrapper item the row shows. The
 * constructor only stores the views it is given.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.fragments.notifications.NotificationWrapper;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public abstract class NotificationsListViewItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RelativeButtonLayout buttonLayout;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final AutoSizeTextView text;

  @Bindable
  public NotificationWrapper mItem;

  public NotificationsListViewItemBinding(Object _bindingComponent, View _root,
      AppCompatImageView icon, RelativeButtonLayout buttonLayout, RelativeLayout layout,
      AutoSizeTextView text) {
    // Reserves three observable slots for objects an implementation may watch for changes.
    super(_bindingComponent, _root, 3);
    this.icon = icon;
    this.buttonLayout = buttonLayout;
    this.layout = layout;
    this.text = text;
  }
}
