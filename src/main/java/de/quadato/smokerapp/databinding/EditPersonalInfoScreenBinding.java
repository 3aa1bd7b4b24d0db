/*
 * Declares the views of the personal-info edit screen that a concrete binding supplies, together
 * with the two bindable variables that binding fills in.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.editpersonalinfo.PersonalInfoData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.customspinner.CustomSpinner;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.textbox.TextBox;

public abstract class EditPersonalInfoScreenBinding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton cancelButton;

  @NonNull
  public final AutoSizeImageButton saveButton;

  @NonNull
  public final LinkTextView linkText;

  @NonNull
  public final CustomSpinner languageSpinner;

  @NonNull
  public final TextBox firstNameBox;

  @NonNull
  public final TextBox lastNameBox;

  @NonNull
  public final AutoSizeTextView emailHeaderText;

  @NonNull
  public final AutoSizeTextView languageHeaderText;

  /**
   * Object whose save, delete and cancel actions the screen's clickable views trigger.
   */
  @Bindable
  public PersonalInfoData mPersonalInfo;

  /**
   * Supplies the user name shown on the screen.
   */
  @Bindable
  public ViewModel mViewModel;

  public EditPersonalInfoScreenBinding(Object _bindingComponent, View _root,
      AutoSizeImageButton cancelButton, AutoSizeImageButton saveButton, LinkTextView linkText,
      CustomSpinner spnLanguage, TextBox txbFirstName, TextBox txbLastName,
      AutoSizeTextView txtEmailHeader, AutoSizeTextView txtLanguageHeader) {
    // 2 is the number of observable slots, one each for the personal-info data and the view model.
    super(_bindingComponent, _root, 2);
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.linkText = linkText;
    // Parameters carry the layout's id-style names while the public fields use other names, so
    // spnLanguage is stored as languageSpinner, txbFirstName as firstNameBox, and so on.
    this.languageSpinner = spnLanguage;
    this.firstNameBox = txbFirstName;
    this.lastNameBox = txbLastName;
    this.emailHeaderText = txtEmailHeader;
    this.languageHeaderText = txtLanguageHeader;
  }

  public abstract void setPersonalInfo(@Nullable PersonalInfoData personalInfo);

  public abstract void setViewModel(@Nullable ViewModel viewModel);
}
