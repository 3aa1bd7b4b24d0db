/*
 * Declares the view handles and bindable variables for the first page of the panic-device setup
 * dialog. A concrete subclass fills the final view fields from the inflated layout and implements
 * the two setters, which decide whether a change marks views for rebinding.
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
import de.quadato.views.linktextview.LinkTextView;

/**
 * Callers hold this abstract type; PanicDeviceDialogPage1BindingImpl supplies the behaviour.
 */
public abstract class PanicDeviceDialogPage1Binding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton imageButton;

  @NonNull
  public final LinkTextView linkTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AutoSizeTextView pageText;

  @Bindable
  public PanicButtonSetupDialogData mDialogData;

  @Bindable
  public ViewModel mViewModel;

  public PanicDeviceDialogPage1Binding(Object _bindingComponent, View _root,
      AutoSizeImageButton imageButton, LinkTextView linkTextView, ScrollView scrollView,
      AutoSizeTextView pageText) {
    // The 2 is the number of observable slots: slot 0 for the view model and slot 1 for the dialog
    // data, the local field ids the subclass's onFieldChange handles.
    super(_bindingComponent, _root, 2);
    this.imageButton = imageButton;
    this.linkTextView = linkTextView;
    this.scrollView = scrollView;
    this.pageText = pageText;
  }

  public abstract void setDialogData(@Nullable PanicButtonSetupDialogData dialogData);

  public abstract void setViewModel(@Nullable ViewModel viewModel);
}
