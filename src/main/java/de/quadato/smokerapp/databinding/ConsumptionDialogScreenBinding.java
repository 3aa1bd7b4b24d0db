/*
 * Base type for the consumption dialog binding. It holds a calendar, an image button and four text
 * views as non-null fields, plus two bindable inputs, a ViewModel and the dialog's data, whose
 * setters are left to the subclass.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.consumptiondialog.ConsumptionDialogData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarView;

public abstract class ConsumptionDialogScreenBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final AutoSizeImageButton imageButton;

  @NonNull
  public final AutoSizeTextView firstTextView;

  @NonNull
  public final AutoSizeTextView secondTextView;

  @NonNull
  public final AutoSizeTextView thirdTextView;

  @NonNull
  public final AutoSizeTextView fourthTextView;

  @Bindable
  public ViewModel mViewModel;

  @Bindable
  public ConsumptionDialogData mDialogData;

  public ConsumptionDialogScreenBinding(Object _bindingComponent, View _root,
      AutoSizeImageButton imageButton, CalendarView calendarView,
      AutoSizeTextView firstTextView, AutoSizeTextView secondTextView, AutoSizeTextView thirdTextView,
      AutoSizeTextView fourthTextView) {
    // Reserves two observed local fields, and stores the views in the order passed. The image
    // button comes before the calendar in the parameter list.
    super(_bindingComponent, _root, 2);
    this.imageButton = imageButton;
    this.calendarView = calendarView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  /**
   * The subclass decides how setting the view model marks the binding dirty.
   */
  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setDialogData(@Nullable ConsumptionDialogData dialogData);
}
