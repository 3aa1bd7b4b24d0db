/*
 * Declares the header views of a notifications list, a clickable button layout and a title text,
 * along with the bindable list and empty-state flag the layout shows. Implementations provide
 * setList and setEmptyState.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.fragments.notifications.NotificationsList;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public abstract class NotificationsListViewHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RelativeButtonLayout buttonLayout;

  @NonNull
  public final AutoSizeTextView titleText;

  @Bindable
  public NotificationsList mList;

  /**
   * Boxed, so it can be null, in which case the implementation hides the empty-state view.
   */
  @Bindable
  public Boolean mEmptyState;

  public NotificationsListViewHeaderBinding(Object _bindingComponent, View _root,
      RelativeButtonLayout buttonLayout, AutoSizeTextView titleText) {
    // One observable slot, which the implementation uses for the list.
    super(_bindingComponent, _root, 1);
    this.buttonLayout = buttonLayout;
    this.titleText = titleText;
  }

  public abstract void setList(@Nullable NotificationsList list);

  public abstract void setEmptyState(@Nullable Boolean emptyState);
}
