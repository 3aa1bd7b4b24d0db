/*
 * Holds the views of a dialog page layout as final fields: back, next and scan buttons, a top
 * layout, a scroll view, a PercentageChartView, and description and value texts. It also declares
 * the two @Bindable variables mViewModel and mData. The constructor stores the views it is given
 * and tells ViewDataBinding to track two observable local fields. setViewModel and setData are
 * left abstract.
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
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.percentagechartview.PercentageChartView;

public abstract class SwanDeviceDialogPage3Binding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton buttonBack;

  @NonNull
  public final AutoSizeImageButton buttonNext;

  @NonNull
  public final AutoSizeImageButton buttonScan;

  /**
   * The subclass makes this layout INVISIBLE while data.resultText is non-null and VISIBLE
   * otherwise.
   */
  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PercentageChartView progressChart;

  @NonNull
  public final AutoSizeTextView textDescription;

  @NonNull
  public final AutoSizeTextView textValue;

  @Bindable
  public ViewModel mViewModel;

  /**
   * Null by default. The subclass's setData observes it so that changes to titleText, resultText
   * and result reach the views.
   */
  @Bindable
  public SwanDeviceSetupDialogData mData;

  public SwanDeviceDialogPage3Binding(Object bindingComponent, View root,
      AutoSizeImageButton buttonBack, AutoSizeImageButton buttonNext,
      AutoSizeImageButton buttonScan, RelativeLayout layoutTop, ScrollView scrollView,
      PercentageChartView progressChart, AutoSizeTextView textDescription, AutoSizeTextView textValue) {
    // two observed local fields: view model and data
    super(bindingComponent, root, 2);
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonScan = buttonScan;
    this.layoutTop = layoutTop;
    this.scrollView = scrollView;
    this.progressChart = progressChart;
    this.textDescription = textDescription;
    this.textValue = textValue;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setData(@Nullable SwanDeviceSetupDialogData data);
}
