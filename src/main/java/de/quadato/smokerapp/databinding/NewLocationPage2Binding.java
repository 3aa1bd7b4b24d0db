/*
 * Abstract binding for a page that shows a map and a description area alongside two image buttons.
 * It holds those views and the root layout as final fields, plus a bindable NewLocationData
 * assigned through an abstract setLocationData.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.maps.MapView;

public abstract class NewLocationPage2Binding extends ViewDataBinding {

   @NonNull
   public final AutoSizeImageButton previousButton;

   @NonNull
   public final AutoSizeImageButton nextButton;

   @NonNull
   public final LinearLayout descriptionLayout;

   @NonNull
   public final MapView mapView;

   @NonNull
   public final RelativeLayout rootLayout;

   @Bindable
   public NewLocationData mLocationData;

   public NewLocationPage2Binding(Object _bindingComponent, View _root,
       AutoSizeImageButton previousButton, AutoSizeImageButton nextButton,
       LinearLayout descriptionLayout, MapView mapView, RelativeLayout rootLayout) {
      // Two registration slots are reserved: the subclass uses slot 0 for the NewLocationData and
      // slot 1 for the currently selected location entry.
      super(_bindingComponent, _root, 2);
      this.previousButton = previousButton;
      this.nextButton = nextButton;
      this.descriptionLayout = descriptionLayout;
      this.mapView = mapView;
      this.rootLayout = rootLayout;
   }

   public abstract void setLocationData(@Nullable NewLocationData locationData);
}
