/*
 * Abstract data-binding base for the login screen that holds final references to its controls: two
 * image buttons, a remember-me checkbox, four link views and two text boxes. A subclass
 * constructor resolves these views from the inflated layout and passes them in. The subclass does
 * the binding work.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.textbox.TextBox;

public abstract class LoginScreenBinding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton loginButton;

  @NonNull
  public final AutoSizeImageButton signupButton;

  @NonNull
  public final AutoSizeCheckBox rememberMeCheckBox;

  @NonNull
  public final LinkTextView forgotPasswordLink;

  @NonNull
  public final LinkTextView impressumLink;

  @NonNull
  public final LinkTextView privacyPolicyLink;

  @NonNull
  public final LinkTextView termsLink;

  @NonNull
  public final TextBox passwordBox;

  @NonNull
  public final TextBox userIdBox;

  public LoginScreenBinding(Object _bindingComponent, View _root,
      AutoSizeImageButton loginButton, AutoSizeImageButton signupButton,
      AutoSizeCheckBox rememberMeCheckBox, LinkTextView forgotPasswordLink,
      LinkTextView impressumLink, LinkTextView privacyPolicyLink, LinkTextView termsLink,
      TextBox passwordBox, TextBox userIdBox) {
    // A local field count of 0 means no observable objects are registered, so no field change can
    // mark this binding dirty.
    super(_bindingComponent, _root, 0);
    // The assignments only copy the arguments; a null argument is stored as is, despite the
    // NonNull field annotations.
    this.loginButton = loginButton;
    this.signupButton = signupButton;
    this.rememberMeCheckBox = rememberMeCheckBox;
    this.forgotPasswordLink = forgotPasswordLink;
    this.impressumLink = impressumLink;
    this.privacyPolicyLink = privacyPolicyLink;
    this.termsLink = termsLink;
    this.passwordBox = passwordBox;
    this.userIdBox = userIdBox;
  }
}
