/*
 * Declares the binding contract for a page with two password text boxes, four validation texts, a
 * page text and two image buttons inside a scroll view, plus two bindable variables, a view model
 * and setup data. The constructor receives views that a subclass has already looked up and only
 * stores them. The concrete subclass implements the two setters and decides how each variable
 * reaches the views, so the base holds no update logic.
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
import de.quadato.views.textbox.TextBox;

/**
 * DataBinding for page 5
 */
public abstract class SwanDeviceDialogPage5Binding extends ViewDataBinding {
    /**
     * Bindable view model; written through setViewModel and may be null.
     */
    @Bindable
    public ViewModel mViewModel;
    /**
     * Bindable setup data whose finish() and submit() the concrete binding calls on button clicks;
     * null until a setter assigns it.
     */
    @Bindable
    public SwanDeviceSetupDialogData mSetupData;

    @NonNull
    public final AutoSizeImageButton firstButton;
    @NonNull
    public final AutoSizeImageButton secondButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextBox newPasswordBox1;
    @NonNull
    public final TextBox newPasswordBox2;
    @NonNull
    public final AutoSizeTextView pageText;
    @NonNull
    public final AutoSizeTextView validationLengthText;
    @NonNull
    public final AutoSizeTextView validationMixedLettersText;
    @NonNull
    public final AutoSizeTextView validationNumbersText;
    @NonNull
    public final AutoSizeTextView validationSpecialCharactersText;

    /**
     * Stores views the subclass has already resolved. Passes 2 to the base as the number of
     * observable local fields, matching the local field ids 0 and 1 that the subclass handles in
     * onFieldChange.
     */
    public SwanDeviceDialogPage5Binding(Object bindingComponent, View root, AutoSizeImageButton firstButton, AutoSizeImageButton secondButton, ScrollView scrollView, TextBox newPasswordBox1, TextBox newPasswordBox2, AutoSizeTextView pageText, AutoSizeTextView validationLengthText, AutoSizeTextView validationMixedLettersText, AutoSizeTextView validationNumbersText, AutoSizeTextView validationSpecialCharactersText) {
        super(bindingComponent, root, 2);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.scrollView = scrollView;
        this.newPasswordBox1 = newPasswordBox1;
        this.newPasswordBox2 = newPasswordBox2;
        this.pageText = pageText;
        this.validationLengthText = validationLengthText;
        this.validationMixedLettersText = validationMixedLettersText;
        this.validationNumbersText = validationNumbersText;
        this.validationSpecialCharactersText = validationSpecialCharactersText;
    }

    /**
     * Both setters are abstract so the concrete binding can register observers and flag a rebind,
     * and both accept null.
     */
    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setSetupData(@Nullable SwanDeviceSetupDialogData setupData);
}
