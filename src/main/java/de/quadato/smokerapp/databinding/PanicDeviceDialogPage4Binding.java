/*
 * Holds the views of the fourth dialog page and the two variables it is bound to: the dialog data
 * and the view model. The seven view fields are set once by the constructor and cannot change
 * afterwards. Concrete subclasses must take the variables through the two abstract setters, and
 * they turn changes in the dialog data into view updates.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialogData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.percentagechartview.PercentageChartView;

public abstract class PanicDeviceDialogPage4Binding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton confirmButton;

  @NonNull
  public final AutoSizeImageButton closeButton;

  @NonNull
  public final RelativeLayout descriptionLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PercentageChartView progressChart;

  @NonNull
  public final AutoSizeTextView descriptionText;

  @NonNull
  public final AutoSizeTextView statusText;

  /**
   * Subclasses assign this in setDialogData, together with registering for its changes, and read
   * it during binding and click handling.
   */
  @Bindable
  public PanicButtonSetupDialogData mDialogData;

  @Bindable
  public ViewModel mViewModel;

  public PanicDeviceDialogPage4Binding(Object _bindingComponent, View _root,
      AutoSizeImageButton confirmButton, AutoSizeImageButton closeButton,
      RelativeLayout descriptionLayout, ScrollView scrollView, PercentageChartView progressChart,
      AutoSizeTextView descriptionText, AutoSizeTextView statusText) {
    // The 2 tells the base class how many observable local fields this binding tracks. The
    // subclass routes ids 0 and 1 in onFieldChange.
    super(_bindingComponent, _root, 2);
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.descriptionLayout = descriptionLayout;
    this.scrollView = scrollView;
    this.progressChart = progressChart;
    this.descriptionText = descriptionText;
    this.statusText = statusText;
  }

  public abstract void setDialogData(@Nullable PanicButtonSetupDialogData dialogData);

  public abstract void setViewModel(@Nullable ViewModel viewModel);
}
