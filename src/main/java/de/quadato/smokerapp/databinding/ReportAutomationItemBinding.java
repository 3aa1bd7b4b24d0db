/*
 * Declares the shape of an automation list item binding: three bindable variables (view model,
 * fragment data and automation wrapper) and the three views a subclass supplies, a button plus
 * name and time texts. The constructor passes 3 to ViewDataBinding as the number of observed
 * objects, matching the three registration slots that the concrete subclass uses.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.reportautomations.AutomationWrapper;
import de.quadato.smokerapp.fragments.reportautomations.ReportAutomationsFragmentData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class ReportAutomationItemBinding extends ViewDataBinding {

    @Bindable public ViewModel viewModel;
    @Bindable public ReportAutomationsFragmentData automationsData;
    @Bindable public AutomationWrapper automationWrapper;
    @NonNull public final AutoSizeImageButton button;
    @NonNull public final AutoSizeTextView nameText;
    @NonNull public final AutoSizeTextView timeText;

    public ReportAutomationItemBinding(Object bindingComponent, View root, AutoSizeImageButton button, AutoSizeTextView nameText, AutoSizeTextView timeText) {
        super(bindingComponent, root, 3);
        this.button = button;
        this.nameText = nameText;
        this.timeText = timeText;
    }

}
