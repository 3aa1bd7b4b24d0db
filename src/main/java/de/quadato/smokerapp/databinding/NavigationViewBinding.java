/*
 * Abstract binding for a navigation bar layout that stores its scroll view, four image buttons, a
 * container layout, a spinner and a title text as final fields. It carries three bindable
 * variables: a ViewModel, a Navigation and an ObservableBoolean for the expanded state. Their
 * setters are abstract, so a subclass decides how each one updates the views.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.Navigation;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.customspinner.CustomSpinner;

public abstract class NavigationViewBinding extends ViewDataBinding {

   @NonNull
   public final HorizontalScrollView scrollView;

   @NonNull
   public final AppCompatImageButton firstButton;

   @NonNull
   public final AppCompatImageButton secondButton;

   @NonNull
   public final AppCompatImageButton thirdButton;

   @NonNull
   public final AppCompatImageButton fourthButton;

   @NonNull
   public final RelativeLayout containerLayout;

   @NonNull
   public final CustomSpinner spinner;

   @NonNull
   public final AutoSizeTextView titleText;

   @Bindable
   public ViewModel mViewModel;

   @Bindable
   public Navigation mNavigation;

   /**
    * Typed as an ObservableBoolean rather than a primitive, so a subclass can register for its
    * changes and react without the variable being set again.
    */
   @Bindable
   public ObservableBoolean mExpanded;

   public NavigationViewBinding(Object _bindingComponent, View _root,
       HorizontalScrollView scrollView, AppCompatImageButton firstButton,
       AppCompatImageButton secondButton, AppCompatImageButton thirdButton,
       AppCompatImageButton fourthButton, RelativeLayout containerLayout, CustomSpinner spinner,
       AutoSizeTextView titleText) {
      // Four observable registration slots are reserved for the subclass.
      super(_bindingComponent, _root, 4);
      this.scrollView = scrollView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.fourthButton = fourthButton;
      this.containerLayout = containerLayout;
      this.spinner = spinner;
      this.titleText = titleText;
   }

   public abstract void setViewModel(@Nullable ViewModel viewModel);

   public abstract void setNavigation(@Nullable Navigation navigation);

   public abstract void setExpanded(@Nullable ObservableBoolean expanded);
}
