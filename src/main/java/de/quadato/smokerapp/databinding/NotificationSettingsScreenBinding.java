/*
 * Holds the views of the notification settings screen: four auto-sizing image buttons, the
 * relative layout they sit in, a title and a subtitle. It also holds the bindable view model and
 * settings data that the layout binds. Subclasses implement setViewModel and setSettings to bind
 * new values, while the constructor only keeps the view references it is given.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.notificationsettings.NotificationSettingsData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class NotificationSettingsScreenBinding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton firstButton;

  @NonNull
  public final AutoSizeImageButton secondButton;

  @NonNull
  public final AutoSizeImageButton thirdButton;

  @NonNull
  public final AutoSizeImageButton fourthButton;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AutoSizeTextView subtitleText;

  /**
   * Marked bindable so a replacement can be announced to listeners by property id.
   */
  @Bindable
  public ViewModel mViewModel;

  @Bindable
  public NotificationSettingsData mSettings;

  public NotificationSettingsScreenBinding(Object _bindingComponent, View _root,
      AutoSizeImageButton firstButton, AutoSizeImageButton secondButton,
      AutoSizeImageButton thirdButton, AutoSizeImageButton fourthButton,
      RelativeLayout buttonLayout, AppCompatTextView titleText, AutoSizeTextView subtitleText) {
    // Reserves 18 observable slots with the base class, one for each object an implementation may
    // register for change events.
    super(_bindingComponent, _root, 18);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.buttonLayout = buttonLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setSettings(@Nullable NotificationSettingsData settings);
}
