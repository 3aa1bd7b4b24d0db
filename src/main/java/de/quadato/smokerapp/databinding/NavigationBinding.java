/*
 * Declares the navigation tree view and two bindable variables, the navigation item and an
 * observable animation switch, for the navigation layout. The 2 passed to the super constructor is
 * the number of observer slots the implementation registers: one for the item and one for the
 * switch.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.datasetviews.navigationtreeview.NavigationTreeView;

public abstract class NavigationBinding extends ViewDataBinding {

    @NonNull
    public final NavigationTreeView navigationTreeView;


    @Bindable
    public NavigationItem mItem;

    /**
     * Held as an ObservableBoolean so that flipping its value can trigger a rebind without
     * replacing the object.
     */
    @Bindable
    public ObservableBoolean mAnimationEnabled;

    public NavigationBinding(Object _bindingComponent, View _root, NavigationTreeView navigationTree) {
        super(_bindingComponent, _root, 2);
        this.navigationTreeView = navigationTree;
    }

    public abstract void setItem(@Nullable NavigationItem item);

    public abstract void setAnimationEnabled(@Nullable ObservableBoolean animationEnabled);

}
