/*
 * Binds a NewLocationData to the first page by routing the two image buttons to the data's dismiss
 * and onConfirm actions. The constructor maps the layout's views into an array, hands the needed
 * ones to the base class, and creates two OnClickListener instances that call back into onClicked
 * with their source id. executeBindings only attaches those listeners, and only on a full
 * invalidation. Because onClicked reads mLocationData at click time, replacing the data needs no
 * view update.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.datasetviews.adressview.AddressView;
import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.textbox.TextBox;

public final class NewLocationPage1BindingImpl extends NewLocationPage1Binding implements OnClickListener.Listener {

   /**
    * Maps view ids to their slots in the components array: the name box lands at 3 and the address
    * view at 4.
    */
   @Nullable
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      sViewsWithIds.put(R.id.txbName, 3);
      sViewsWithIds.put(R.id.advAddress, 4);
   }

   /**
    * Starts as all ones, so the first pass includes bit 0x2 and attaches the listeners. Bit 0x1
    * marks a new or wholly changed NewLocationData, and bit 0x2 marks a full invalidation.
    */
   public long mDirtyFlags = -1L;

   @Nullable
   public final OnClickListener mCallback2;
   @Nullable
   public final OnClickListener mCallback1;

   public NewLocationPage1BindingImpl(@NonNull View view,
       @Nullable DataBindingComponent bindingComponent) {
      // Five slots are mapped: 0 is the page layout, 1 and 2 are the image buttons, and 3 and 4
      // come from sViewsWithIds.
      this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
   }

   private NewLocationPage1BindingImpl(@NonNull View view,
       @Nullable DataBindingComponent bindingComponent, Object[] components) {
      super(bindingComponent, view, (AddressView) components[4], (AutoSizeImageButton) components[1],
          (AutoSizeImageButton) components[2], (RelativeLayout) components[0], (TextBox) components[3]);
      this.nextButton.setTag(null);
      this.previousButton.setTag(null);
      this.pageLayout.setTag("Page 1");
      setRootTag(view);
      // Each listener carries its source id into onClicked, so these ids must match the cases
      // there.
      mCallback2 = new OnClickListener(this, 2);
      mCallback1 = new OnClickListener(this, 1);
      invalidateAll();
   }

   @Override
   public final void onClicked(int sourceId, @Nullable View view) {
      // Every case does nothing when no NewLocationData is set, so a click before setLocationData
      // is ignored.
      switch (sourceId) {
         case 1: {
            NewLocationData locationDataLocal = mLocationData;
            boolean locationDataLocalNotNull = locationDataLocal != null;
            if (locationDataLocalNotNull) {
               locationDataLocal.dismiss();
            }
            break;
         }
         case 2: {
            NewLocationData locationDataLocal = mLocationData;
            boolean locationDataLocalNotNull = locationDataLocal != null;
            if (locationDataLocalNotNull) {
               locationDataLocal.onConfirm();
            }
            break;
         }
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0;
      }
      // Only a full invalidation sets 0x2. A setLocationData call sets just 0x1, which this pass
      // ignores because the listeners fetch the data themselves when clicked.
      if ((dirtyFlags & 0x2L) != 0) {
         this.nextButton.setOnClickListener(mCallback1);
         this.previousButton.setOnClickListener(mCallback2);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (mDirtyFlags != 0) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         mDirtyFlags = 0x2L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if (237 == variableId) {
         setLocationData((NewLocationData) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public final void setLocationData(@Nullable NewLocationData locationData) {
      updateRegistration(0, locationData);
      this.mLocationData = locationData;
      synchronized (this) {
         mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(237);
      super.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0:
            return onChangeLocationData((NewLocationData) object, fieldId);

      }
      return false;
   }

   private boolean onChangeLocationData(NewLocationData LocationData, int fieldId) {
      // field id 0 means that all properties changed
      if (fieldId == 0) {
         synchronized (this) {
            mDirtyFlags |= 0x1L;
         }
         return true;
      }
      return false;
   }
}
