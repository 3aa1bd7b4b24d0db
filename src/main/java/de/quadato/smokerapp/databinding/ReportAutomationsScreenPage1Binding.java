/*
 * Declares the first page of the automations screen: a bindable view model and fragment data, a
 * button layout with up and down buttons, the automation RecyclerView, and abstract setters for
 * both variables. The constructor reserves three observed objects for the subclass. The screen
 * binding calls both setters whenever its own data or view model changes or it is fully
 * invalidated.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.reportautomations.ReportAutomationsFragmentData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public abstract class ReportAutomationsScreenPage1Binding extends ViewDataBinding {

    @Bindable public ViewModel viewModel;
    @Bindable public ReportAutomationsFragmentData automationsData;
    @NonNull public final RecyclerView automationList;
    @NonNull public final AutoSizeImageButton downButton;
    @NonNull public final RelativeButtonLayout buttonLayout;
    @NonNull public final AutoSizeImageButton upButton;

    public abstract void setAutomationsData(@Nullable ReportAutomationsFragmentData automationsData);

    public ReportAutomationsScreenPage1Binding(Object bindingComponent, View root, RelativeButtonLayout buttonLayout, AutoSizeImageButton upButton, AutoSizeImageButton downButton, RecyclerView automationList) {
        super(bindingComponent, root, 3);
        this.buttonLayout = buttonLayout;
        this.upButton = upButton;
        this.downButton = downButton;
        this.automationList = automationList;
    }

    public abstract void setViewModel(@Nullable ViewModel viewModel);
}
