/*
 * Declares the edit-location screen: a pager that holds the two page bindings, plus a view model
 * and the shared location data as bindable variables whose setters an implementing subclass
 * provides. The 4 passed to the superclass is the number of observer slots that subclass can
 * register.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.editlocation.EditLocationData;
import de.quadato.views.staticviewpager.StaticViewPager;

public abstract class EditLocationScreenBinding extends ViewDataBinding {
    @NonNull
    public final EditLocationPage1Binding page1;
    @NonNull
    public final EditLocationPage2Binding page2;
    @NonNull
    public final StaticViewPager pager;
    @Bindable
    public ViewModel mViewModel;
    @Bindable
    public EditLocationData mLocationData;

    public EditLocationScreenBinding(Object _bindingComponent, View _root
            , EditLocationPage1Binding page1
            , EditLocationPage2Binding page2
            , de.quadato.views.staticviewpager.StaticViewPager pager
    ) {
        super(_bindingComponent, _root, 4);
        this.page1 = page1;
        this.page2 = page2;
        this.pager = pager;
    }

    public abstract void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel);

    public abstract void setLocationData(@Nullable de.quadato.smokerapp.fragments.editlocation.EditLocationData LocationData);
}
