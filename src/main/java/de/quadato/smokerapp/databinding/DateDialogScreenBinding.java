/*
 * Declares the abstract binding for a date dialog screen. It holds final references to the cancel
 * and OK buttons, the calendar, the header and content layouts, the icon and the title, set once
 * in the constructor. Seven @Bindable variables with abstract setters let callers supply the view
 * model, the start and end dates, the picker flag, the header and footer texts, and the dialog
 * data.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.observable.ObservableString;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.datedialog.DateDialogData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarView;

import java.util.Date;

public abstract class DateDialogScreenBinding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton cancelButton;

  @NonNull
  public final AutoSizeImageButton okButton;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AutoSizeTextView dateTitleText;

  @Bindable
  public ViewModel mViewModel;

  /**
   * The dates and the picker flag are ObservableField and ObservableBoolean holders, so their
   * contents can change while the same holder object stays set.
   */
  @Bindable
  public ObservableField<Date> mStartDate;

  @Bindable
  public ObservableField<Date> mEndDate;

  @Bindable
  public ObservableBoolean mPickerEnabled;

  @Bindable
  public ObservableString mHeaderText;

  @Bindable
  public ObservableString mFooterText;

  @Bindable
  public DateDialogData mDialogData;

  /**
   * The views arrive resolved and cast in this parameter order and stay fixed for the binding's
   * life.
   */
  public DateDialogScreenBinding(Object _bindingComponent, View _root,
      AutoSizeImageButton cancelButton, AutoSizeImageButton okButton, CalendarView calendarView,
      LinearLayout contentLayout, RelativeLayout headerLayout, AppCompatImageView iconView,
      AutoSizeTextView dateTitleText) {
    // Reserves 6 slots in ViewDataBinding for observed objects, which are the local field ids
    // available to updateRegistration.
    super(_bindingComponent, _root, 6);
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.calendarView = calendarView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.iconView = iconView;
    this.dateTitleText = dateTitleText;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setStartDate(@Nullable ObservableField<Date> startDate);

  public abstract void setEndDate(@Nullable ObservableField<Date> endDate);

  public abstract void setPickerEnabled(@Nullable ObservableBoolean pickerEnabled);

  public abstract void setHeaderText(@Nullable ObservableString headerText);

  public abstract void setFooterText(@Nullable ObservableString footerText);

  public abstract void setDialogData(@Nullable DateDialogData dialogData);
}
