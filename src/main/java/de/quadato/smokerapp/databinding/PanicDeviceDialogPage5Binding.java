/*
 * Holds the views of the fifth dialog page: an OK button, a scroll view and a description text,
 * all set once at construction. It also holds the dialog data and view model, which subclasses
 * take through the two abstract setters. The 2 passed to the base class is the number of
 * observable local fields a subclass may register.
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

public abstract class PanicDeviceDialogPage5Binding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton okButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AutoSizeTextView descriptionText;

  /**
   * Subclasses assign this in setDialogData. It is read when the description is formatted and when
   * the OK click is handled.
   */
  @Bindable
  public PanicButtonSetupDialogData mDialogData;

  @Bindable
  public ViewModel mViewModel;

  public PanicDeviceDialogPage5Binding(Object _bindingComponent, View _root,
      AutoSizeImageButton okButton, ScrollView scrollView, AutoSizeTextView descriptionText) {
    super(_bindingComponent, _root, 2);
    this.okButton = okButton;
    this.scrollView = scrollView;
    this.descriptionText = descriptionText;
  }

  public abstract void setDialogData(@Nullable PanicButtonSetupDialogData dialogData);

  public abstract void setViewModel(@Nullable ViewModel viewModel);
}
