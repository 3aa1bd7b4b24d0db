/*
 * Abstract base for the fourth setup page binding, holding the back button, scroll view, page
 * text, and the bindable data and view model; unlike the page 3 and 5 bases it exposes no next
 * button, which the concrete class declares itself.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialogData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class SmokeDeviceDialogPage4Binding extends ViewDataBinding {
    @NonNull
    public final AutoSizeImageButton btnBack;
    @Bindable
    public SmokeDetectorSetupDialogData data;
    @Bindable
    public ViewModel viewModel;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AutoSizeTextView txtPageText;

    public SmokeDeviceDialogPage4Binding(Object _bindingComponent, View _root, AutoSizeImageButton btnBack, ScrollView scrollView, AutoSizeTextView txtPageText) {
        // 2 local field ids are reserved, used by the concrete class as 0 for the view model and 1
        // for the data.
        super(_bindingComponent, _root, 2);
        this.btnBack = btnBack;
        this.scrollView = scrollView;
        this.txtPageText = txtPageText;
    }

    public abstract void setData(@Nullable SmokeDetectorSetupDialogData data);

    public abstract void setViewModel(@Nullable ViewModel viewModel);
}
