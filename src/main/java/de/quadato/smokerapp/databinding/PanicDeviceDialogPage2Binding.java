/*
 * Declares the view handles and bindable variables for the second dialog page, where an account
 * number is typed, checked and confirmed. A concrete subclass maps the inflated layout into these
 * final fields. It also implements the setters that mark views for rebinding.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialogData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.textbox.TextBox;

public abstract class PanicDeviceDialogPage2Binding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton scanButton;

  @NonNull
  public final AutoSizeImageButton confirmButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The subclass binds this TextBox both ways to dialogData.accountNumber.
   */
  @NonNull
  public final TextBox accountInput;

  @NonNull
  public final AutoSizeTextView pageText;

  /**
   * The subclass fills this with a message when the typed number is in
   * dialogData.unregisteredAccounts, and clears it otherwise.
   */
  @NonNull
  public final AutoSizeTextView validationText;

  @Bindable
  public PanicButtonSetupDialogData mDialogData;

  @Bindable
  public ViewModel mViewModel;

  public PanicDeviceDialogPage2Binding(Object _bindingComponent, View _root,
      AutoSizeImageButton scanButton, AutoSizeImageButton confirmButton,
      ScrollView scrollView, TextBox accountInput, AutoSizeTextView pageText,
      AutoSizeTextView validationText) {
    // Two observable slots, 0 for the view model and 1 for the dialog data, which are the local
    // field ids the subclass's onFieldChange expects.
    super(_bindingComponent, _root, 2);
    this.scanButton = scanButton;
    this.confirmButton = confirmButton;
    this.scrollView = scrollView;
    this.accountInput = accountInput;
    this.pageText = pageText;
    this.validationText = validationText;
  }

  public abstract void setDialogData(@Nullable PanicButtonSetupDialogData dialogData);

  public abstract void setViewModel(@Nullable ViewModel viewModel);
}
