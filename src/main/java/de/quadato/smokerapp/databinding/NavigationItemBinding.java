/*
 * Abstract data binding base that exposes the views of one navigation item layout as final,
 * non-null fields and carries two bindable variables, a ViewModel and a NavigationItem. A concrete
 * subclass supplies the view instances through the constructor and applies the actual bindings.
 * This class only stores the views, so callers can reach each button, icon, text and the button
 * layout directly.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.LinearButtonLayout;

public abstract class NavigationItemBinding extends ViewDataBinding {

   @NonNull
   public final AppCompatImageButton leftButton;

   @NonNull
   public final AppCompatImageButton rightButton;

   @NonNull
   public final AppCompatImageView leftIcon;

   @NonNull
   public final AppCompatImageView rightIcon;

   @NonNull
   public final AppCompatImageView centerIcon;

   @NonNull
   public final AutoSizeTextView titleText;

   @NonNull
   public final AutoSizeTextView subtitleText;

   @NonNull
   public final LinearButtonLayout buttonLayout;

   @NonNull
   public final AutoSizeTextView labelText;

   @NonNull
   public final AutoSizeTextView valueText;

   @NonNull
   public final AutoSizeTextView detailText;

   @NonNull
   public final AutoSizeTextView extraText;

   @NonNull
   public final AutoSizeTextView hintText;

   @NonNull
   public final AutoSizeTextView summaryText;

   /**
    * Bindable variables are public fields, and no setter is declared here, so assigning one
    * directly does not by itself schedule a rebind.
    */
   @Bindable
   public ViewModel mViewModel;

   @Bindable
   public NavigationItem mNavigationItem;

   /**
    * Each view argument is stored unchanged in the field of the same name, so a subclass must pass
    * them in exactly this order. Neighbouring parameters share types, so a swap would still
    * compile.
    */
   public NavigationItemBinding(Object _bindingComponent, View _root,
       AppCompatImageButton leftButton, AppCompatImageButton rightButton,
       AppCompatImageView leftIcon, AppCompatImageView rightIcon, AppCompatImageView centerIcon,
       AutoSizeTextView titleText, AutoSizeTextView subtitleText, LinearButtonLayout buttonLayout,
       AutoSizeTextView labelText, AutoSizeTextView valueText, AutoSizeTextView detailText,
       AutoSizeTextView extraText, AutoSizeTextView hintText, AutoSizeTextView summaryText) {
      // The third argument reserves five observable registration slots for the subclass to use
      // with updateRegistration.
      super(_bindingComponent, _root, 5);
      this.leftButton = leftButton;
      this.rightButton = rightButton;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.centerIcon = centerIcon;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.buttonLayout = buttonLayout;
      this.labelText = labelText;
      this.valueText = valueText;
      this.detailText = detailText;
      this.extraText = extraText;
      this.hintText = hintText;
      this.summaryText = summaryText;
   }
}
