/*
 * Declares the binding type for the registrations screen: three page bindings held by a static
 * view pager, plus bindable registrations data and a view model. Only the abstract setters are
 * declared here, and the views are handed in through the constructor.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsData;
import de.quadato.views.staticviewpager.StaticViewPager;

/**
 * Callers hold this type and set data through setRegistrationsData and setViewModel.
 */
public abstract class ManageRegistrationsScreenBinding extends ViewDataBinding {
    @NonNull
    public final ManageRegistrationsScreenPage1Binding page1Binding;
    @NonNull
    public final ManageRegistrationsScreenPage2Binding page2Binding;
    @NonNull
    public final ManageRegistrationsScreenPage3Binding page3Binding;
    @NonNull
    public final StaticViewPager viewPager;
    /**
     * Set through setRegistrationsData.
     */
    @Bindable
    public ManageRegistrationsData mRegistrationsData;
    /**
     * Named without the m prefix used for the other bindable field.
     */
    @Bindable
    public ViewModel viewModel;

    public ManageRegistrationsScreenBinding(Object _bindingComponent, View _root, ManageRegistrationsScreenPage1Binding page1Binding, ManageRegistrationsScreenPage2Binding page2Binding, ManageRegistrationsScreenPage3Binding page3Binding, StaticViewPager viewPager) {
        // Reserves 5 observation slots for the subclass to register observed objects in.
        super(_bindingComponent, _root, 5);
        this.page1Binding = page1Binding;
        this.page2Binding = page2Binding;
        this.page3Binding = page3Binding;
        this.viewPager = viewPager;
    }

    /**
     * Takes the registrations data for this screen.
     */
    public abstract void setRegistrationsData(@Nullable ManageRegistrationsData RegistrationsData);

    public abstract void setViewModel(@Nullable ViewModel ViewModel);

}
