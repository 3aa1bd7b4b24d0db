/*
 * Declares the binding type for the profile screen: cancel and save buttons, a link text, three
 * password text boxes and four validation texts, plus bindable profile data and a view model whose
 * setters are left to the subclass. Views are handed in through the constructor and kept in final
 * fields.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.manageprofile.ManageProfileFragmentData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.textbox.TextBox;

public abstract class ManageProfileScreenBinding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton cancelButton;

  @NonNull
  public final AutoSizeImageButton saveButton;

  @NonNull
  public final LinkTextView linkText;

  /**
   * Box for the current password.
   */
  @NonNull
  public final TextBox currentPasswordBox;

  /**
   * First box for the new password.
   */
  @NonNull
  public final TextBox newPasswordBox1;

  /**
   * Second box for the new password.
   */
  @NonNull
  public final TextBox newPasswordBox2;

  /**
   * The four texts below hold the password rules: length, mixed letters, numbers and special
   * characters.
   */
  @NonNull
  public final AutoSizeTextView lengthText;

  @NonNull
  public final AutoSizeTextView mixedLettersText;

  @NonNull
  public final AutoSizeTextView numbersText;

  @NonNull
  public final AutoSizeTextView specialCharactersText;

  /**
   * Set through setProfileData; the subclass observes it and routes clicks to it.
   */
  @Bindable
  public ManageProfileFragmentData mProfileData;

  @Bindable
  public ViewModel mViewModel;

  public ManageProfileScreenBinding(Object _bindingComponent, View _root,
      AutoSizeImageButton cancelButton, AutoSizeImageButton saveButton, LinkTextView linkText,
      TextBox currentPasswordBox, TextBox newPasswordBox1, TextBox newPasswordBox2,
      AutoSizeTextView lengthText, AutoSizeTextView mixedLettersText, AutoSizeTextView numbersText,
      AutoSizeTextView specialCharactersText) {
    // Reserves 2 observation slots, which the subclass uses for the view model and the profile
    // data.
    super(_bindingComponent, _root, 2);
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.linkText = linkText;
    this.currentPasswordBox = currentPasswordBox;
    this.newPasswordBox1 = newPasswordBox1;
    this.newPasswordBox2 = newPasswordBox2;
    this.lengthText = lengthText;
    this.mixedLettersText = mixedLettersText;
    this.numbersText = numbersText;
    this.specialCharactersText = specialCharactersText;
  }

  /**
   * Takes the object that receives cancel, save and delete requests.
   */
  public abstract void setProfileData(@Nullable ManageProfileFragmentData ProfileData);

  public abstract void setViewModel(@Nullable ViewModel ViewModel);
}
