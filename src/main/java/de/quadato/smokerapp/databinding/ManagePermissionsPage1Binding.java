/*
 * Abstract data-binding base for the first permissions page. It holds six views resolved from the
 * layout and two bindable variables, permissions and viewModel. The subclass implements the
 * setters, observes permissions and applies its values to these views.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.permissions.PermissionsData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public abstract class ManagePermissionsPage1Binding extends ViewDataBinding {
  @NonNull
  public final RelativeButtonLayout addUserButtonLayout;

  @NonNull
  public final AutoSizeImageButton cancelButton;

  @NonNull
  public final AutoSizeImageButton confirmButton;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SearchView searchView;

  /**
   * Written by the subclass's setPermissions, which also marks the binding dirty and notifies
   * variable id 72.
   */
  @Bindable
  public PermissionsData permissions;

  /**
   * In the subclass, assigning this does not mark the binding dirty.
   */
  @Bindable
  public ViewModel viewModel;

  public ManagePermissionsPage1Binding(Object _bindingComponent, View _root,
      RelativeButtonLayout addUserButtonLayout, AutoSizeImageButton cancelButton,
      AutoSizeImageButton confirmButton, AppCompatImageView searchIcon, LinearLayout rootLayout,
      SearchView searchView) {
    // Reserves three observer slots; the subclass's onFieldChange handles localFieldId 0 to 2.
    super(_bindingComponent, _root, 3);
    this.addUserButtonLayout = addUserButtonLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.searchIcon = searchIcon;
    this.rootLayout = rootLayout;
    this.searchView = searchView;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setPermissions(@Nullable PermissionsData permissions);
}
