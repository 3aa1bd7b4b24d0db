/*
 * Declares the views and variables of the notifications list layout: an included header binding, a
 * RecyclerView, and four bindable values. These are the fragment data, the list group, the diffed
 * item list and the item binding for the rows. NotificationsListViewBindingImpl implements the
 * setters and maps changes of these values onto the views.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.smokerapp.fragments.notifications.NotificationWrapper;
import de.quadato.smokerapp.fragments.notifications.NotificationsFragmentData;
import de.quadato.smokerapp.fragments.notifications.NotificationsList;

public abstract class NotificationsListViewBinding extends ViewDataBinding {
  @NonNull
  public final NotificationsListViewHeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public NotificationsFragmentData mData;

  @Bindable
  public NotificationsList mList;

  @Bindable
  public DiffObservableList<NotificationWrapper> mItems;

  @Bindable
  public ItemBinding<NotificationWrapper> mItemBinding;

  public NotificationsListViewBinding(Object _bindingComponent, View _root,
      NotificationsListViewHeaderBinding header, RecyclerView recyclerView) {
    // Six observable slots, numbered 0 to 5, which the implementation's onFieldChange tells apart.
    super(_bindingComponent, _root, 6);
    this.header = header;
    this.recyclerView = recyclerView;
  }

  public abstract void setData(@Nullable NotificationsFragmentData data);

  public abstract void setList(@Nullable NotificationsList list);

  public abstract void setItems(@Nullable DiffObservableList<NotificationWrapper> items);

  public abstract void setItemBinding(@Nullable ItemBinding<NotificationWrapper> itemBinding);
}
