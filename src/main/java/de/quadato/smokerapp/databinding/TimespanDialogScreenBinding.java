/*
 * Declares the views and bound values of the time span dialog screen for a subclass to fill.
 * Twelve views come in through the constructor and are kept in final fields. Ten bindable values
 * are handed in through the abstract setters that a concrete binding implements. Most of them are
 * dates in ObservableField or ObservableBoolean flags; the rest are strings, the view model and
 * TimeSpanDialogData.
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
import de.quadato.smokerapp.dialog.timespandialog.TimeSpanDialogData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarView;
import de.quadato.views.linktextview.LinkTextView;

import java.util.Date;

public abstract class TimespanDialogScreenBinding extends ViewDataBinding {
  /**
   * Views are fixed for the binding's lifetime; the bindable values below are the part that
   * changes.
   */
  @NonNull
  public final AutoSizeImageButton prevButton;

  @NonNull
  public final AutoSizeImageButton nextButton;

  @NonNull
  public final CalendarView startCalendar;

  @NonNull
  public final CalendarView endCalendar;

  @NonNull
  public final LinearLayout calendarContainer;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LinkTextView linkText;

  @NonNull
  public final AutoSizeTextView startLabel;

  @NonNull
  public final AutoSizeTextView endLabel;

  @NonNull
  public final AutoSizeTextView titleLabel;

  @NonNull
  public final AutoSizeTextView summaryLabel;

  /**
   * Bindable fields start null until a setter hands in a value.
   */
  @Bindable
  public ViewModel viewModel;

  /**
   * fromDate and toDate, like startDate and endDate below, hold a Date inside an ObservableField.
   * A new date can be set on the holder itself without another setter call.
   */
  @Bindable
  public ObservableField<Date> fromDate;

  @Bindable
  public ObservableField<Date> toDate;

  @Bindable
  public ObservableField<Date> startDate;

  @Bindable
  public ObservableField<Date> endDate;

  @Bindable
  public ObservableBoolean repeating;

  @Bindable
  public ObservableBoolean allDay;

  @Bindable
  public ObservableString titleText;

  @Bindable
  public ObservableString subtitleText;

  @Bindable
  public TimeSpanDialogData timeSpanData;

  /**
   * Besides the super call, the constructor only stores each view in its matching field.
   */
  public TimespanDialogScreenBinding(Object _bindingComponent, View _root,
      AutoSizeImageButton prevButton, AutoSizeImageButton nextButton, CalendarView startCalendar,
      CalendarView endCalendar, LinearLayout calendarContainer, RelativeLayout headerLayout,
      AppCompatImageView closeIcon, LinkTextView linkText, AutoSizeTextView startLabel,
      AutoSizeTextView endLabel, AutoSizeTextView titleLabel, AutoSizeTextView summaryLabel) {
    // 11 is the local observable slot count given to ViewDataBinding; a subclass registers
    // observed values by a slot index below it.
    super(_bindingComponent, _root, 11);
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.startCalendar = startCalendar;
    this.endCalendar = endCalendar;
    this.calendarContainer = calendarContainer;
    this.headerLayout = headerLayout;
    this.closeIcon = closeIcon;
    this.linkText = linkText;
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    this.titleLabel = titleLabel;
    this.summaryLabel = summaryLabel;
  }

  /**
   * Each setter takes a nullable value; how a null affects the dialog is up to the implementing
   * subclass.
   */
  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setEndDate(@Nullable ObservableField<Date> endDate);

  public abstract void setStartDate(@Nullable ObservableField<Date> startDate);

  public abstract void setSubtitleText(@Nullable ObservableString subtitleText);

  public abstract void setAllDay(@Nullable ObservableBoolean allDay);

  public abstract void setTitleText(@Nullable ObservableString titleText);

  public abstract void setTimeSpanData(@Nullable TimeSpanDialogData timeSpanDialogData);

  public abstract void setRepeating(@Nullable ObservableBoolean repeating);

  public abstract void setFromDate(@Nullable ObservableField<Date> fromDate);

  public abstract void setSummaryDate(@Nullable ObservableField<Date> summaryDate);
}
