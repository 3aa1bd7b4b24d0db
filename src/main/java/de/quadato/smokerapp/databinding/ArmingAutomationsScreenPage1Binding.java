/*
 * Declares the first page of the screen: a button layout holding two image buttons, a RecyclerView
 * for the automation list, and a bindable fragment data and view model that the screen binding
 * pushes in through the two setters. The 3 passed to the base constructor is the number of
 * observable slots its implementation may register.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.armingautomations.ArmingAutomationsFragmentData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public abstract class ArmingAutomationsScreenPage1Binding extends ViewDataBinding {
  @NonNull
  public final RelativeButtonLayout buttonLayout;

  @NonNull
  public final AutoSizeImageButton firstButton;

  @NonNull
  public final AutoSizeImageButton secondButton;

  @NonNull
  public final RecyclerView automationList;

  /**
   * Both fields are set only through the abstract setters, which the screen binding calls for this
   * page and the second page alike.
   */
  @Bindable
  public ArmingAutomationsFragmentData mFragmentData;

  @Bindable
  public ViewModel mViewModel;

  public ArmingAutomationsScreenPage1Binding(Object _bindingComponent, View _root,
      RelativeButtonLayout buttonLayout,
      AutoSizeImageButton firstButton, AutoSizeImageButton secondButton,
      RecyclerView automationList) {
    super(_bindingComponent, _root, 3);
    this.buttonLayout = buttonLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.automationList = automationList;
  }

  public abstract void setFragmentData(@Nullable ArmingAutomationsFragmentData fragmentData);

  public abstract void setViewModel(@Nullable ViewModel viewModel);
}
