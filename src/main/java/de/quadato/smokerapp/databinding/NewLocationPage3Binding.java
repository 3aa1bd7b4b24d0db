/*
 * Abstract binding for a page with back and add image buttons, a RecyclerView list and a selection
 * label inside a root layout, all exposed as final fields. It also carries a bindable
 * NewLocationData that a subclass sets through setLocationData.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class NewLocationPage3Binding extends ViewDataBinding {

   @NonNull
   public final AutoSizeImageButton backButton;

   @NonNull
   public final AutoSizeImageButton addButton;

   @NonNull
   public final RelativeLayout rootLayout;

   @NonNull
   public final RecyclerView templateList;

   @NonNull
   public final AutoSizeTextView selectionLabel;

   /**
    * Null until setLocationData or a direct assignment gives it a value.
    */
   @Bindable
   public NewLocationData mLocationData;

   public NewLocationPage3Binding(Object _bindingComponent, View _root,
       AutoSizeImageButton backButton, AutoSizeImageButton addButton,
       RelativeLayout rootLayout, RecyclerView templateList, AutoSizeTextView selectionLabel) {
      // Two observable registration slots are reserved for the subclass.
      super(_bindingComponent, _root, 2);
      this.backButton = backButton;
      this.addButton = addButton;
      this.rootLayout = rootLayout;
      this.templateList = templateList;
      this.selectionLabel = selectionLabel;
   }

   public abstract void setLocationData(@Nullable NewLocationData locationData);
}
