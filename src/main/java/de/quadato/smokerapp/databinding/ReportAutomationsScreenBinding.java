/*
 * Declares the automations screen binding: a bindable view model and fragment data, the view
 * pager, the two page bindings it contains, and abstract setters that the concrete subclass
 * implements. The constructor reserves four observed objects, matching the subclass's slots for
 * the view model, both pages and the data.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.reportautomations.ReportAutomationsFragmentData;
import de.quadato.views.staticviewpager.StaticViewPager;

public abstract class ReportAutomationsScreenBinding extends ViewDataBinding {

    @Bindable public ViewModel viewModel;
    @Bindable public ReportAutomationsFragmentData automationsData;
    @NonNull public final ReportAutomationsScreenPage1Binding page1Binding;
    @NonNull public final ReportAutomationsScreenPage2Binding page2Binding;
    @NonNull public final StaticViewPager viewPager;

    public abstract void setAutomationsData(@Nullable ReportAutomationsFragmentData automationsData);

    public ReportAutomationsScreenBinding(Object bindingComponent, View root, StaticViewPager viewPager, ReportAutomationsScreenPage1Binding page1Binding, ReportAutomationsScreenPage2Binding page2Binding) {
        super(bindingComponent, root, 4);
        this.viewPager = viewPager;
        this.page1Binding = page1Binding;
        this.page2Binding = page2Binding;
    }

    public abstract void setViewModel(@Nullable ViewModel viewModel);
}
