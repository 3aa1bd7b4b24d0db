/*
 * Declares the view handles and bindable variables for the third dialog page, which has back,
 * close and scan buttons. A concrete subclass maps the inflated layout into these final fields. It
 * also implements the setters that mark views for rebinding.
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

public abstract class PanicDeviceDialogPage3Binding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton backButton;

  /**
   * The subclass enables this button only for a non-null imei that StringUtil.isBlank rejects.
   */
  @NonNull
  public final AutoSizeImageButton closeButton;

  /**
   * The subclass sets this button's label from whether dialogData.imei is null.
   */
  @NonNull
  public final AutoSizeImageButton scanButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AutoSizeTextView pageText;

  @Bindable
  public PanicButtonSetupDialogData mDialogData;

  @Bindable
  public ViewModel mViewModel;

  public PanicDeviceDialogPage3Binding(Object _bindingComponent, View _root,
      AutoSizeImageButton backButton, AutoSizeImageButton closeButton,
      AutoSizeImageButton scanButton, ScrollView scrollView, AutoSizeTextView pageText) {
    // Two observable slots, 0 for the view model and 1 for the dialog data, which are the local
    // field ids the subclass's onFieldChange handles.
    super(_bindingComponent, _root, 2);
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.scanButton = scanButton;
    this.scrollView = scrollView;
    this.pageText = pageText;
  }

  public abstract void setDialogData(@Nullable PanicButtonSetupDialogData dialogData);

  public abstract void setViewModel(@Nullable ViewModel viewModel);
}
