/*
 * Abstract base for the third setup page binding, holding the back, next and scan buttons, the
 * scroll view, the page text, and the bindable data and view model that a concrete subclass sets
 * and reacts to.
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

public abstract class SmokeDeviceDialogPage3Binding extends ViewDataBinding {
    @NonNull
    public final AutoSizeImageButton btnBack;
    @NonNull
    public final AutoSizeImageButton btnNext;
    @NonNull
    public final AutoSizeImageButton btnScan;
    @Bindable
    public SmokeDetectorSetupDialogData data;
    @Bindable
    public ViewModel viewModel;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AutoSizeTextView txtPageText;

    public SmokeDeviceDialogPage3Binding(Object _bindingComponent, View _root, AutoSizeImageButton btnBack, AutoSizeImageButton btnNext, AutoSizeImageButton btnScan, ScrollView scrollView, AutoSizeTextView txtPageText) {
        // 2 is the number of local field ids reserved for observable registrations, used as 0 for
        // the view model and 1 for the data.
        super(_bindingComponent, _root, 2);
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.btnScan = btnScan;
        this.scrollView = scrollView;
        this.txtPageText = txtPageText;
    }

    public abstract void setData(@Nullable SmokeDetectorSetupDialogData data);

    public abstract void setViewModel(@Nullable ViewModel viewModel);
}
