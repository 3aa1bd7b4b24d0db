/*
 * Binds a ViewModel to the tree view's root layout, passing true to ViewBindingAdapter.setVisible
 * only while the model returns a non-null value from getBuildings. setViewModel and observed
 * property changes OR bits into mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock and applies the visibility.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;

public final class NavigationTreeViewBindingImpl extends NavigationTreeViewBinding {

   /**
    * Starts with every bit set, so hasPendingBindings is true before the first pass and that pass
    * applies visibility. Bit 0x1 marks a new or wholly changed ViewModel, 0x2 a change reported
    * with field id 26, and 0x4 a full invalidation.
    */
   public long mDirtyFlags = -1L;

   public NavigationTreeViewBindingImpl(@NonNull View view,
       @Nullable DataBindingComponent bindingComponent) {
      // mapBindings fills a single slot, and index 0 is the root layout cast here.
      super(bindingComponent, view, (RelativeLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
      this.rootLayout.setTag(null);
      setRootTag(view);
      invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0;
      }
      ViewModel viewModel = mViewModel;

      boolean visible = false;
      // Any of the three bits triggers the update. For example, setViewModel(null) leaves 0x1, so
      // visible stays false and setVisible receives false.
      long relevantFlags = dirtyFlags & 0x7L;
      if (relevantFlags != 0 && (viewModel != null ? viewModel.getBuildings() : null) != null) {
         visible = true;
      }
      if (relevantFlags != 0) {
         ViewBindingAdapter.setVisible(this.rootLayout, visible);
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
         // Assigns rather than ORs, dropping other pending bits; 0x4 alone still falls inside the
         // 0x7 mask, so the next pass reapplies visibility.
         mDirtyFlags = 0x4L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if (224 == variableId) {
         setViewModel((ViewModel) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public final void setViewModel(@Nullable ViewModel viewModel) {
      // Moves observation in slot 0 to the new model, so its property changes arrive in
      // onFieldChange.
      updateRegistration(0, viewModel);
      this.mViewModel = viewModel;
      synchronized (this) {
         mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(224);
      super.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0:
            return onChangeViewModel((ViewModel) object, fieldId);

      }
      return false;
   }

   private boolean onChangeViewModel(ViewModel ViewModel, int fieldId) {
      // field id 0 means that all properties changed
      if (fieldId == 0) {
         synchronized (this) {
            mDirtyFlags |= 0x1L;
         }
         return true;
      } else if (fieldId == 26) {
         synchronized (this) {
            mDirtyFlags |= 0x2L;
         }
         return true;
      }
      return false;
   }
}
