/*
 * Declares the views of the first Swan device setup dialog page, a next button, the scroll view
 * and the page text, along with the bound ViewModel and setup data. The setters are left to the
 * implementing class. The 2 passed to the superclass reserves two observable registration slots,
 * slot 0 for the view model and slot 1 for the data.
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

public abstract class SwanDeviceDialogPage1Binding extends ViewDataBinding {
    @NonNull
    public final de.quadato.views.autosizeimagebutton.AutoSizeImageButton btnNext;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtPageText;
    @Bindable
    public ViewModel mViewModel;
    @Bindable
    public SwanDeviceSetupDialogData mData;
    public SwanDeviceDialogPage1Binding(Object _bindingComponent, View _root
        , de.quadato.views.autosizeimagebutton.AutoSizeImageButton btnNext
        , ScrollView scrollView
        , de.quadato.views.autosizetextview.AutoSizeTextView txtPageText
    ) {
        super(_bindingComponent, _root, 2);
        this.btnNext = btnNext;
        this.scrollView = scrollView;
        this.txtPageText = txtPageText;
    }
    public abstract void setViewModel(@Nullable ViewModel ViewModel);
    public abstract void setData(@Nullable SwanDeviceSetupDialogData SwanDeviceSetupDialogData);
}
