/*
 * Declares the binding contract for a page with one confirm image button and a description text
 * inside a scroll view, plus bindable view model and setup data variables. A concrete subclass
 * supplies the setters and the logic that fills the views.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

/**
 * DataBinding for page 6
 */
public abstract class SwanDeviceDialogPage6Binding extends ViewDataBinding {
    @Bindable
    public ViewModel mViewModel;
    /**
     * Setup data that the subclass reads to build the description and whose send() the confirm
     * click calls; may be null.
     */
    @Bindable
    public SwanDeviceSetupDialogData mSetupData;

    @NonNull
    public final AutoSizeImageButton confirmButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AutoSizeTextView descriptionText;

    /**
     * Receives views already looked up by the subclass. Passes 2 to the base as the number of
     * observable local fields, for ids 0 and 1.
     */
    public SwanDeviceDialogPage6Binding(Object bindingComponent, View root, AutoSizeImageButton confirmButton, ScrollView scrollView, AutoSizeTextView descriptionText) {
        super(bindingComponent, root, 2);
        this.confirmButton = confirmButton;
        this.scrollView = scrollView;
        this.descriptionText = descriptionText;
    }

    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setSetupData(@Nullable SwanDeviceSetupDialogData setupData);
}
