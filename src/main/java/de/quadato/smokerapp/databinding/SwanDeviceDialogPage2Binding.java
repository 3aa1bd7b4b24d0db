/*
 * Holds the views of a dialog page layout as final fields: back, next and scan buttons, a scroll
 * view and a page text. It also declares the two @Bindable variables that a subclass binds to
 * those views. The constructor only stores the views it is given and tells ViewDataBinding to
 * track two observable local fields.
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

public abstract class SwanDeviceDialogPage2Binding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton buttonBack;

  @NonNull
  public final AutoSizeImageButton buttonNext;

  @NonNull
  public final AutoSizeImageButton buttonScan;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AutoSizeTextView textPageText;

  @Bindable
  public ViewModel mViewModel;

  /**
   * The object whose properties drive the views. It may be null, and a subclass changes it through
   * setData.
   */
  @Bindable
  public SwanDeviceSetupDialogData mData;

  public SwanDeviceDialogPage2Binding(Object bindingComponent, View root,
      AutoSizeImageButton buttonBack, AutoSizeImageButton buttonNext,
      AutoSizeImageButton buttonScan, ScrollView scrollView, AutoSizeTextView textPageText) {
    // two observed local fields: view model and data
    super(bindingComponent, root, 2);
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonScan = buttonScan;
    this.scrollView = scrollView;
    this.textPageText = textPageText;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  /**
   * Both setters are abstract. A subclass decides whether a new value is observed and whether it
   * triggers a rebind.
   */
  public abstract void setData(@Nullable SwanDeviceSetupDialogData data);
}
