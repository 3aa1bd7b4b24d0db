/*
 * Abstract binding for a page that holds an address view, two image buttons, the page layout and a
 * name text box as final fields. It also carries a bindable NewLocationData that a subclass
 * assigns through setLocationData.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.datasetviews.adressview.AddressView;
import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.textbox.TextBox;

public abstract class NewLocationPage1Binding extends ViewDataBinding {

   @NonNull
   public final AddressView addressView;

   @NonNull
   public final AutoSizeImageButton nextButton;

   @NonNull
   public final AutoSizeImageButton previousButton;

   @NonNull
   public final RelativeLayout pageLayout;

   @NonNull
   public final TextBox nameBox;

   /**
    * Null until setLocationData or a direct assignment gives it a value, so code reading it must
    * handle null.
    */
   @Bindable
   public NewLocationData mLocationData;

   public NewLocationPage1Binding(Object _bindingComponent, View _root,
       AddressView addressView, AutoSizeImageButton nextButton,
       AutoSizeImageButton previousButton, RelativeLayout pageLayout, TextBox nameBox) {
      // One registration slot is reserved, which the subclass uses to observe the NewLocationData.
      super(_bindingComponent, _root, 1);
      this.addressView = addressView;
      this.nextButton = nextButton;
      this.previousButton = previousButton;
      this.pageLayout = pageLayout;
      this.nameBox = nameBox;
   }

   public abstract void setLocationData(@Nullable NewLocationData locationData);
}
