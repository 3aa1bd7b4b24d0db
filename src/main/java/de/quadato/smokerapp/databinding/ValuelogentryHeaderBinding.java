/*
 * Declares a header binding with a frame layout, a progress bar and a header layout. It also has
 * three bindable values, the view model, a loading flag and MeasurandsDialogData, handed in
 * through abstract setters that a subclass implements.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.measurandsdialog.MeasurandsDialogData;

public abstract class ValuelogentryHeaderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout headerLayout;

  @Bindable
  public ViewModel viewModel;

  /**
   * A boxed Boolean, so it can be null as well as true or false.
   */
  @Bindable
  public Boolean loading;

  @Bindable
  public MeasurandsDialogData measurandsData;

  public ValuelogentryHeaderBinding(Object _bindingComponent, View _root,
      FrameLayout frameLayout, ProgressBar progressBar, RelativeLayout headerLayout) {
    // Two local observable slots are reserved for the subclass to register observed values.
    super(_bindingComponent, _root, 2);
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
    this.headerLayout = headerLayout;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setLoading(@Nullable Boolean loading);

  public abstract void setMeasurandsData(@Nullable MeasurandsDialogData measurandsData);
}
