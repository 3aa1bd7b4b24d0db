/*
 * Base type for the dashboard header binding. It holds the header and content layouts, five image
 * buttons and two text views as non-null fields. It also declares two bindable inputs, a ViewModel
 * and the header callbacks, whose setters the subclass implements. Only the view model has a
 * getter here.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderCallbacks;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class DashboardHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageButton firstButton;

  @NonNull
  public final AppCompatImageButton secondButton;

  @NonNull
  public final AppCompatImageButton thirdButton;

  @NonNull
  public final AppCompatImageButton fourthButton;

  @NonNull
  public final AppCompatImageButton fifthButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AutoSizeTextView firstTextView;

  @NonNull
  public final AutoSizeTextView secondTextView;

  @Bindable
  public ViewModel mViewModel;

  /**
   * Bindable callbacks for the header. No getter is declared, so callers read the field directly.
   */
  @Bindable
  public DashboardHeaderCallbacks mCallbacks;

  public DashboardHeaderViewBinding(Object _bindingComponent, View _root,
      ConstraintLayout headerLayout, AppCompatImageButton firstButton,
      AppCompatImageButton secondButton, AppCompatImageButton thirdButton,
      AppCompatImageButton fourthButton, AppCompatImageButton fifthButton,
      RelativeLayout contentLayout, AutoSizeTextView firstTextView, AutoSizeTextView secondTextView) {
    // Reserves two observed local fields for the subclass to register.
    super(_bindingComponent, _root, 2);
    this.headerLayout = headerLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.contentLayout = contentLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  @Nullable
  public ViewModel getViewModel() {
    // Returns whatever mViewModel currently holds, which is null until something assigns it.
    return mViewModel;
  }

  /**
   * The subclass stores the callbacks and decides what rebinding they cause.
   */
  public abstract void setCallbacks(@Nullable DashboardHeaderCallbacks callbacks);
}
