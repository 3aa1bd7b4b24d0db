/*
 * Holds a user row's avatar, button layout and name views together with three bindable values: the
 * PermissionsData of the list, the UserItem shown and the ViewModel. UserItemBindingImpl fills the
 * views from its binding array and sets the values.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.permissions.PermissionsData;
import de.quadato.smokerapp.fragments.permissions.UserItem;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public abstract class UserItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final RelativeButtonLayout buttonLayout;

  @NonNull
  public final AutoSizeTextView nameText;

  @Bindable
  public PermissionsData permissionsData;

  @Bindable
  public UserItem userItem;

  @Bindable
  public ViewModel viewModel;

  public UserItemBinding(Object _bindingComponent, View _root,
      AppCompatImageView avatarImage, RelativeButtonLayout buttonLayout,
      AutoSizeTextView nameText) {
    // Three local observable slots; UserItemBindingImpl registers the view model as 0, the user
    // item as 1 and the permissions data as 2.
    super(_bindingComponent, _root, 3);
    this.avatarImage = avatarImage;
    this.buttonLayout = buttonLayout;
    this.nameText = nameText;
  }
}
