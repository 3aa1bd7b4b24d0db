/*
 * Abstract binding for a tree view layout that keeps its root RelativeLayout and a bindable
 * ViewModel. It leaves setViewModel to a subclass, which decides how the model drives the view.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;

public abstract class NavigationTreeViewBinding extends ViewDataBinding {

   @NonNull
   public final RelativeLayout rootLayout;

   @Bindable
   public ViewModel mViewModel;

   public NavigationTreeViewBinding(Object _bindingComponent, View _root, RelativeLayout rootLayout) {
      // One registration slot is reserved; the subclass observes the ViewModel in slot 0.
      super(_bindingComponent, _root, 1);
      this.rootLayout = rootLayout;
   }

   public abstract void setViewModel(@Nullable ViewModel viewModel);
}
