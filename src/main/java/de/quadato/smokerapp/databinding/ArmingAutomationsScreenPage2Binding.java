/*
 * Declares the view fields and bindable variables for a form with action, time-zone and days combo
 * boxes, a time input box and two buttons. ArmingAutomationsScreenPage2BindingImpl fills the
 * fields and implements the two setters.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.armingautomations.ArmingAutomationsFragmentData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.timeinputbox.TimeInputBox;

public abstract class ArmingAutomationsScreenPage2Binding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton firstButton;

  @NonNull
  public final AutoSizeImageButton secondButton;

  @NonNull
  public final ComboBox actionComboBox;

  @NonNull
  public final ComboBox timeZoneComboBox;

  @NonNull
  public final ComboBox daysComboBox;

  @NonNull
  public final TimeInputBox timeInputBox;

  @Bindable
  public ViewModel mViewModel;

  /**
   * The object whose action, time zone, days selection, hours and minutes the views show and write
   * back; it is assigned through setFragmentData.
   */
  @Bindable
  public ArmingAutomationsFragmentData mFragmentData;

  public ArmingAutomationsScreenPage2Binding(Object _bindingComponent, View _root,
      AutoSizeImageButton firstButton, AutoSizeImageButton secondButton,
      ComboBox actionComboBox, ComboBox timeZoneComboBox, ComboBox daysComboBox,
      TimeInputBox timeInputBox) {
    // Reserves two observable slots, matching the local field ids 0 and 1 that the
    // implementation's onFieldChange handles.
    super(_bindingComponent, _root, 2);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.actionComboBox = actionComboBox;
    this.timeZoneComboBox = timeZoneComboBox;
    this.daysComboBox = daysComboBox;
    this.timeInputBox = timeInputBox;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setFragmentData(@Nullable ArmingAutomationsFragmentData fragmentData);
}
