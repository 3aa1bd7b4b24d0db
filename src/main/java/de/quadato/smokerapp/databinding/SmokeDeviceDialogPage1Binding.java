/*
 * Declares the views and bindable variables of the first smoke-device setup dialog page: next and
 * close image buttons, a scroll view, a title text, the view model and the setup data. The
 * concrete binding supplies both setters. The constructor passes 2 as the number of observed local
 * fields.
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

public abstract class SmokeDeviceDialogPage1Binding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton closeButton;

  @NonNull
  public final AutoSizeImageButton nextButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AutoSizeTextView titleText;

  @Bindable
  public ViewModel mViewModel;

  @Bindable
  public SmokeDetectorSetupDialogData mSetupData;

  public SmokeDeviceDialogPage1Binding(Object _bindingComponent, View _root,
      AutoSizeImageButton nextButton, AutoSizeImageButton closeButton,
      ScrollView scrollView, AutoSizeTextView titleText) {
    // The parameter order puts nextButton before closeButton. Both have the same type, so callers
    // must keep that order to avoid wiring the wrong button.
    super(_bindingComponent, _root, 2);
    this.nextButton = nextButton;
    this.closeButton = closeButton;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  public abstract void setSetupData(@Nullable SmokeDetectorSetupDialogData setupData);

  public abstract void setViewModel(@Nullable ViewModel viewModel);
}
