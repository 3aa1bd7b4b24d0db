/*
 * Declares the screen binding's shape: a static pager, the two included page bindings, and a
 * bindable view model and fragment data that implementations must accept through the two setters.
 * The 4 passed to the base constructor is the number of observable slots, which the implementation
 * uses for the view model, both pages and the fragment data.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.armingautomations.ArmingAutomationsFragmentData;
import de.quadato.views.staticviewpager.StaticViewPager;

public abstract class ArmingAutomationsScreenBinding extends ViewDataBinding {
  @NonNull
  public final StaticViewPager pager;

  @NonNull
  public final ArmingAutomationsScreenPage1Binding page1;

  @NonNull
  public final ArmingAutomationsScreenPage2Binding page2;

  @Bindable
  public ViewModel mViewModel;

  @Bindable
  public ArmingAutomationsFragmentData mFragmentData;

  public ArmingAutomationsScreenBinding(Object _bindingComponent, View _root,
      StaticViewPager pager, ArmingAutomationsScreenPage1Binding page1,
      ArmingAutomationsScreenPage2Binding page2) {
    super(_bindingComponent, _root, 4);
    this.pager = pager;
    this.page1 = page1;
    this.page2 = page2;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setFragmentData(@Nullable ArmingAutomationsFragmentData fragmentData);
}
