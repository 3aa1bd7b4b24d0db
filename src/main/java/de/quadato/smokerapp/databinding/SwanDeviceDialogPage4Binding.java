/*
 * Holds the views of a form-like dialog page layout: back and next buttons, thirteen option check
 * boxes, four text boxes, four labels and a scroll view. It also declares the two @Bindable
 * variables mViewModel and mData. The constructor only stores the views it is given and tells
 * ViewDataBinding to track two observable local fields. No binding logic lives here: the abstract
 * setViewModel and setData leave to a subclass how the variables reach the views.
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
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.textbox.TextBox;

public abstract class SwanDeviceDialogPage4Binding extends ViewDataBinding {
  /**
   * Navigation buttons. No click handling is declared at this level.
   */
  @NonNull
  public final AutoSizeImageButton buttonBack;

  @NonNull
  public final AutoSizeImageButton buttonNext;

  /**
   * Thirteen option check boxes, numbered 1 to 13 in both field and constructor order. Nothing in
   * this class reads or sets their checked state.
   */
  @NonNull
  public final AutoSizeCheckBox checkBoxOption1;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption2;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption3;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption4;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption5;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption6;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption7;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption8;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption9;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption10;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption11;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption12;

  @NonNull
  public final AutoSizeCheckBox checkBoxOption13;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Four TextBox inputs, followed further down by four AutoSizeTextView labels. The constructor
   * takes the inputs 1 to 4 first, then the labels 1 to 4.
   */
  @NonNull
  public final TextBox textBoxInput1;

  @NonNull
  public final TextBox textBoxInput2;

  @NonNull
  public final TextBox textBoxInput3;

  @NonNull
  public final TextBox textBoxInput4;

  @NonNull
  public final AutoSizeTextView textLabel1;

  @NonNull
  public final AutoSizeTextView textLabel2;

  @NonNull
  public final AutoSizeTextView textLabel3;

  @NonNull
  public final AutoSizeTextView textLabel4;

  /**
   * Public and non-final, so it stays null until a subclass setter or another caller assigns it.
   */
  @Bindable
  public ViewModel mViewModel;

  @Bindable
  public SwanDeviceSetupDialogData mData;

  public SwanDeviceDialogPage4Binding(Object bindingComponent, View root,
      AutoSizeImageButton buttonBack, AutoSizeImageButton buttonNext,
      AutoSizeCheckBox checkBoxOption1, AutoSizeCheckBox checkBoxOption2,
      AutoSizeCheckBox checkBoxOption3, AutoSizeCheckBox checkBoxOption4,
      AutoSizeCheckBox checkBoxOption5, AutoSizeCheckBox checkBoxOption6,
      AutoSizeCheckBox checkBoxOption7, AutoSizeCheckBox checkBoxOption8,
      AutoSizeCheckBox checkBoxOption9, AutoSizeCheckBox checkBoxOption10,
      AutoSizeCheckBox checkBoxOption11, AutoSizeCheckBox checkBoxOption12,
      AutoSizeCheckBox checkBoxOption13, ScrollView scrollView, TextBox textBoxInput1,
      TextBox textBoxInput2, TextBox textBoxInput3, TextBox textBoxInput4,
      AutoSizeTextView textLabel1, AutoSizeTextView textLabel2, AutoSizeTextView textLabel3,
      AutoSizeTextView textLabel4) {
    // two observed local fields: view model and data
    super(bindingComponent, root, 2);
    // Views are stored exactly as passed, with no null check, so a caller must supply all
    // twenty-four views in the declared parameter order.
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.checkBoxOption1 = checkBoxOption1;
    this.checkBoxOption2 = checkBoxOption2;
    this.checkBoxOption3 = checkBoxOption3;
    this.checkBoxOption4 = checkBoxOption4;
    this.checkBoxOption5 = checkBoxOption5;
    this.checkBoxOption6 = checkBoxOption6;
    this.checkBoxOption7 = checkBoxOption7;
    this.checkBoxOption8 = checkBoxOption8;
    this.checkBoxOption9 = checkBoxOption9;
    this.checkBoxOption10 = checkBoxOption10;
    this.checkBoxOption11 = checkBoxOption11;
    this.checkBoxOption12 = checkBoxOption12;
    this.checkBoxOption13 = checkBoxOption13;
    this.scrollView = scrollView;
    this.textBoxInput1 = textBoxInput1;
    this.textBoxInput2 = textBoxInput2;
    this.textBoxInput3 = textBoxInput3;
    this.textBoxInput4 = textBoxInput4;
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.textLabel3 = textLabel3;
    this.textLabel4 = textLabel4;
  }

  /**
   * Both setters are abstract. A concrete subclass decides whether a change is observed and
   * whether it triggers a rebind.
   */
  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setData(@Nullable SwanDeviceSetupDialogData data);
}
