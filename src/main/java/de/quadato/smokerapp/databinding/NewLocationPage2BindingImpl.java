/*
 * Binds a NewLocationData to a page with a map, three text lines and four image buttons: two step
 * through the data's locations, and two call dismiss and onConfirm. Setters and observed changes
 * OR bits into mDirtyFlags. executeBindings takes the bits under the lock and uses masks to update
 * only what they touch. The description layout is made visible with at least two locations, the
 * map with mode 1, and the map position and text lines follow the selected entry, which is
 * observed in a second slot re-registered each time it is read.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.MapViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.smokerapp.types.LocationEntry;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.maps.MapView;

public final class NewLocationPage2BindingImpl extends NewLocationPage2Binding implements OnClickListener.Listener {

   @Nullable
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      sViewsWithIds.put(R.id.descriptionLayout, 10);
   }

   /**
    * Starts as all ones, so the first pass updates everything. Bit 0x1 is a new or wholly changed
    * NewLocationData, 0x2 is field 203 or any change to the selected entry, 0x4 is field 264, 0x8
    * is field 232, and 0x10 is a full invalidation.
    */
   public long mDirtyFlags = -1L;
   /**
    * These views have no field on the base class: indices 3 and 7 are the stepping buttons, and 4
    * to 6 are the three text lines.
    */
   @NonNull
   public final AppCompatImageButton mboundView3;
   @NonNull
   public final AutoSizeTextView mboundView4;
   @NonNull
   public final AutoSizeTextView mboundView5;
   @NonNull
   public final AutoSizeTextView mboundView6;
   @NonNull
   public final AppCompatImageButton mboundView7;

   @Nullable
   public final OnClickListener mCallback3;
   @Nullable
   public final OnClickListener mCallback1;
   @Nullable
   public final OnClickListener mCallback4;
   @Nullable
   public final OnClickListener mCallback2;

   public NewLocationPage2BindingImpl(@NonNull View view,
       @Nullable DataBindingComponent bindingComponent) {
      // Eleven slots are mapped, and the constructor below picks its views from them by index.
      this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, sViewsWithIds));
   }

   private NewLocationPage2BindingImpl(@NonNull View view,
       @Nullable DataBindingComponent bindingComponent, Object[] components) {
      super(bindingComponent, view, (AutoSizeImageButton) components[8], (AutoSizeImageButton) components[9],
          (LinearLayout) components[2], (MapView) components[1], (RelativeLayout) components[0]);
      this.previousButton.setTag(null);
      this.nextButton.setTag(null);
      this.descriptionLayout.setTag(null);
      this.mapView.setTag(null);
      this.mboundView3 = (AppCompatImageButton) components[3];
      this.mboundView3.setTag(null);
      this.mboundView4 = (AutoSizeTextView) components[4];
      this.mboundView4.setTag(null);
      this.mboundView5 = (AutoSizeTextView) components[5];
      this.mboundView5.setTag(null);
      this.mboundView6 = (AutoSizeTextView) components[6];
      this.mboundView6.setTag(null);
      this.mboundView7 = (AppCompatImageButton) components[7];
      this.mboundView7.setTag(null);
      this.rootLayout.setTag("Page 2");
      setRootTag(view);
      // Source ids: 1 steps back, 2 steps forward, 3 dismisses and 4 confirms; onClicked switches
      // on these same numbers.
      mCallback3 = new OnClickListener(this, 3);
      mCallback1 = new OnClickListener(this, 1);
      mCallback4 = new OnClickListener(this, 4);
      mCallback2 = new OnClickListener(this, 2);
      invalidateAll();
   }

   @Override
   public final void onClicked(int sourceId, @Nullable View view) {
      switch (sourceId) {
         case 1: {
            NewLocationData locationDataLocal = mLocationData;
            boolean locationDataLocalNotNull = locationDataLocal != null;
            if (locationDataLocalNotNull) {
               // step back to the previous location, wrapping around at the start
               int locationDataSelectedIndex = locationDataLocal.selectedIndex;
               int locationsSize = locationDataLocal.locations.size();
               // -1 means no selection, and stepping back from it selects the last entry. With
               // three locations, -1 becomes 2, 0 becomes -1 + 3 = 2, and 2 becomes 1.
               boolean locationDataSelectedIndexIsInvalid = (locationDataSelectedIndex == -1);
               if (locationDataSelectedIndexIsInvalid) {
                  locationDataLocal.setSelectedIndex(locationsSize - 1);
               } else {
                  int indexMinusOne = locationDataSelectedIndex - 1;
                  int index = indexMinusOne < 0 ? indexMinusOne + locationsSize : indexMinusOne;
                  locationDataLocal.setSelectedIndex(index);
               }
            }
            break;
         }
         case 2: {
            NewLocationData locationDataLocal = mLocationData;
            boolean locationDataLocalNotNull = locationDataLocal != null;
            if (locationDataLocalNotNull) {
               // step forward to the next location, wrapping around at the end
               int locationDataSelectedIndex = locationDataLocal.selectedIndex;
               // From -1 the first entry is chosen. Otherwise, with three locations, index 2 wraps
               // to 3 - 3 = 0 and index 0 goes to 1.
               boolean locationDataSelectedIndexIsInvalid = (locationDataSelectedIndex == -1);
               if (locationDataSelectedIndexIsInvalid) {
                  locationDataLocal.setSelectedIndex(0);
               } else {
                  int locationsSize = locationDataLocal.locations.size();
                  int indexPlusOne = locationDataSelectedIndex + 1;
                  int index = indexPlusOne >= locationsSize ? indexPlusOne - locationsSize : indexPlusOne;
                  locationDataLocal.setSelectedIndex(index);
               }
            }
            break;
         }
         case 3: {
            NewLocationData locationDataLocal = mLocationData;
            boolean locationDataLocalNotNull = locationDataLocal != null;
            if (locationDataLocalNotNull) {
               locationDataLocal.dismiss();
            }
            break;
         }
         case 4: {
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
      NewLocationData locationData = mLocationData;
      // Stays null when no data is set; if bits in 0x13 are set, the map and text setters then
      // receive null.
      LocationEntry selectedLocation = null;
      boolean locationsVisible;
      boolean mapVisible;
      // Each mask groups the bits a view depends on. 0x19 (data, field 232, invalidation) covers
      // the description layout, 0x15 (data, field 264, invalidation) the map, and 0x13 (data,
      // selected entry, invalidation) the location and text lines.
      if ((dirtyFlags & 0x1fL) != 0) {
         // With three locations and bit 0x8 set, locationsVisible is true; with one location, or
         // with null data, it is false.
         locationsVisible = (dirtyFlags & 0x19L) != 0 && locationData != null && locationData.locations.size() >= 2;
         mapVisible = (dirtyFlags & 0x15L) != 0 && (locationData != null ? locationData.mode : 0) == 1;
         if ((dirtyFlags & 0x13L) != 0) {
            if (locationData != null) {
               selectedLocation = locationData.getSelectedLocation();
            }
            // Re-registers slot 1 on the entry just read, so later changes to that entry reach
            // onChangeSelectedLocation and set bit 0x2; passing null leaves that slot unobserved.
            updateRegistration(1, selectedLocation);
         }
      } else {
         // These false values are never applied, because every later mask is a subset of 0x1f and
         // so also fails.
         mapVisible = false;
         locationsVisible = false;
      }
      // Listeners and elevation are set only on a full invalidation, since they do not depend on
      // the data and onClicked reads mLocationData itself.
      if ((dirtyFlags & 0x10L) != 0) {
         this.previousButton.setOnClickListener(mCallback3);
         ViewBindingAdapter.setTranslationZ(this.previousButton, "1.4142dp");
         this.nextButton.setOnClickListener(mCallback4);
         ViewBindingAdapter.setTranslationZ(this.nextButton, "1.4142dp");
         this.mboundView3.setOnClickListener(mCallback1);
         ViewBindingAdapter.setTranslationZ(this.mboundView3, "1.4142dp");
         this.mboundView7.setOnClickListener(mCallback2);
         ViewBindingAdapter.setTranslationZ(this.mboundView7, "1.4142dp");
      }
      if ((dirtyFlags & 0x19L) != 0) {
         ViewBindingAdapter.setVisible(this.descriptionLayout, locationsVisible);
      }
      if ((dirtyFlags & 0x15L) != 0) {
         ViewBindingAdapter.setVisible(this.mapView, mapVisible);
      }
      if ((dirtyFlags & 0x13L) != 0) {
         MapViewBindingAdapter.setLocation(this.mapView, selectedLocation);
         TextViewBindingAdapter.setLine1(this.mboundView4, selectedLocation);
         TextViewBindingAdapter.setLine2(this.mboundView5, selectedLocation);
         TextViewBindingAdapter.setLine3(this.mboundView6, selectedLocation);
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
         // Assigns rather than ORs; 0x10 lies in every update mask, so the next pass refreshes all
         // views.
         mDirtyFlags = 0x10L;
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
      // Moves observation in slot 0 to the new data object, so its property changes reach
      // onChangeLocationData.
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
         // Slot 1 holds the selected entry registered in executeBindings.
         case 1:
            return onChangeSelectedLocation(fieldId);
      }
      return false;
   }

   /**
    * Unknown field ids return false and mark nothing dirty, so no rebind follows from them.
    */
   private boolean onChangeLocationData(NewLocationData LocationData, int fieldId) {
      // field id 0 means that all properties changed
      if (fieldId == 0) {
         synchronized (this) {
            mDirtyFlags |= 0x1L;
         }
         return true;
      } else if (fieldId == 264) {
         synchronized (this) {
            mDirtyFlags |= 0x4L;
         }
         return true;
      } else if (fieldId == 203) {
         synchronized (this) {
            mDirtyFlags |= 0x2L;
         }
         return true;
      } else if (fieldId == 232) {
         synchronized (this) {
            mDirtyFlags |= 0x8L;
         }
         return true;
      }
      return false;
   }

   /**
    * Reacts only to a whole-object change (field id 0) of the selected entry. It sets bit 0x2, the
    * same bit as field 203, so the map and text lines refresh.
    */
   public final boolean onChangeSelectedLocation(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            mDirtyFlags |= 0x2L;
            return true;
         }
      }
      return false;
   }
}
