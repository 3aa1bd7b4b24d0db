/*
 * Declares the binding type for the permissions screen: three page bindings held by a static view
 * pager, plus bindable permissions data and view model whose setters are left to the subclass.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.permissions.PermissionsData;
import de.quadato.views.staticviewpager.StaticViewPager;

/**
 * Callers hold this type and set the data through setPermissions and setViewModel, which the
 * subclass passes on to all three pages.
 */
public abstract class ManagePermissionsScreenBinding extends ViewDataBinding {
    @NonNull
    public final ManagePermissionsPage1Binding page1Binding;
    @NonNull
    public final ManagePermissionsPage2Binding page2Binding;
    @NonNull
    public final ManagePermissionsPage3Binding page3Binding;
    @NonNull
    public final StaticViewPager viewPager;
    /**
     * Set through setPermissions; the subclass observes it and pushes it to each page binding.
     */
    @Bindable
    public PermissionsData mPermissions;
    @Bindable
    public ViewModel mViewModel;

    public ManagePermissionsScreenBinding(Object _bindingComponent, View _root, ManagePermissionsPage1Binding page1Binding, ManagePermissionsPage2Binding page2Binding, ManagePermissionsPage3Binding page3Binding, StaticViewPager viewPager) {
        // Reserves 5 observation slots, which the subclass uses for the view model, the three page
        // bindings and the permissions object.
        super(_bindingComponent, _root, 5);
        this.page1Binding = page1Binding;
        this.page2Binding = page2Binding;
        this.page3Binding = page3Binding;
        this.viewPager = viewPager;
    }

    public abstract void setPermissions(@Nullable PermissionsData Permissions);

    public abstract void setViewModel(@Nullable ViewModel ViewModel);

}
