/*
 * Declares the views and bindable variables of a dialog page with one button, a scroll view and a
 * description text. SmokeDeviceDialogPage6BindingImpl supplies the dirty-flag logic behind the
 * abstract setters.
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

public abstract class SmokeDeviceDialogPage6Binding extends ViewDataBinding {

    /**
     * These stay non-final so the implementation's setters can replace them. mData is written
     * through setData, which also registers an observer.
     */
    @Bindable
    public ViewModel mViewModel;
    @Bindable
    public SmokeDetectorSetupDialogData mData;
    @NonNull
    public final AutoSizeImageButton button;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AutoSizeTextView descriptionText;

    public SmokeDeviceDialogPage6Binding(Object _bindingComponent, View _root
        , AutoSizeImageButton button
        , ScrollView scrollView
        , AutoSizeTextView descriptionText
        ) {
            // 2 is the count of observable local slots. The implementation uses slot 0 for the
            // view model and slot 1 for the data object.
            super(_bindingComponent, _root, 2);
            this.button = button;
            this.scrollView = scrollView;
            this.descriptionText = descriptionText;
    }

    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setData(@Nullable SmokeDetectorSetupDialogData data);
}
