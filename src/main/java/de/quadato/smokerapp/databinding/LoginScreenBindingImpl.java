/*
 * Fills the login screen's controls with localized text. There are no binding variables, so only
 * invalidateAll sets the single dirty bit. executeBindings then sets button and link texts from
 * string resources. For the checkbox text and the two text-box hints, it first compares the
 * current value with Strings.getString and writes only on a mismatch. setVariable and
 * onFieldChange leave the state untouched.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.textbox.TextBox;

public final class LoginScreenBindingImpl extends LoginScreenBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Views with an id but no expression take slots 10 to 17, so mapBindings needs 18 slots; slot
    // 0 is the root FrameLayout and slots 1 to 9 are the bound controls.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.videoView, 10);
    sViewsWithIds.put(R.id.imgVideoViewPreview, 11);
    sViewsWithIds.put(R.id.scvFragmentRoot, 12);
    sViewsWithIds.put(R.id.spnLanguage, 13);
    sViewsWithIds.put(R.id.btlRealm, 14);
    sViewsWithIds.put(R.id.spnRealm, 15);
    sViewsWithIds.put(R.id.relLogin, 16);
    sViewsWithIds.put(R.id.footerLayout, 17);
  }

  // state
  public long mDirtyFlags = -1L;

  public LoginScreenBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  private LoginScreenBindingImpl(View root, DataBindingComponent bindingComponent,
      Object[] bindings) {
    super(bindingComponent, root
        , (AutoSizeImageButton) bindings[4]
        , (AutoSizeImageButton) bindings[6]
        , (AutoSizeCheckBox) bindings[3]
        , (LinkTextView) bindings[5]
        , (LinkTextView) bindings[9]
        , (LinkTextView) bindings[8]
        , (LinkTextView) bindings[7]
        , (TextBox) bindings[2]
        , (TextBox) bindings[1]
        );
    this.loginButton.setTag(null);
    this.signupButton.setTag(null);
    this.rememberMeCheckBox.setTag(null);
    this.forgotPasswordLink.setTag(null);
    this.impressumLink.setTag(null);
    this.privacyPolicyLink.setTag(null);
    this.termsLink.setTag(null);
    ((FrameLayout) bindings[0]).setTag(null);
    this.passwordBox.setTag(null);
    this.userIdBox.setTag(null);
    setRootTag(root);
    // Sets bit 0x1 so the first executeBindings pass writes all texts.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as set but stores nothing and requests no rebind.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered here, so nothing can become dirty through this path.
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Texts are written only after invalidateAll; any later pass with no bits set changes nothing.
    if ((dirtyFlags & 0x1L) != 0) {
      AutoSizeImageButton.setTextRes(this.loginButton, R.string.signin_btnLogin_text);
      AutoSizeImageButton.setTextRes(this.signupButton, R.string.signin_lnkSignup_text);
      TextView rememberMeCheckBox = this.rememberMeCheckBox;
      if (rememberMeCheckBox != null) {
        // only replace the text when it differs from the localized one
        String currentText = rememberMeCheckBox.getText().toString().trim();
        String text = Strings.getString(R.string.signin_chkRememberMe_text);
        // The trimmed current text is compared with the untrimmed localized string, so a localized
        // string with leading or trailing spaces is written again on every pass.
        if (!StringUtil.equalsNullSafe(currentText, text)) {
          rememberMeCheckBox.setText(text);
        }
      }
      LinkTextView.bindText(this.forgotPasswordLink, R.string.signin_txtForgotPassword_text);
      LinkTextView.bindText(this.impressumLink, R.string.userdata_lnkImpressumLink_text);
      LinkTextView.bindText(this.privacyPolicyLink, R.string.userdata_lnkPrivacyPolicyLink_text);
      LinkTextView.bindText(this.termsLink, R.string.userdata_lnkTermsLink_text);
      TextBox passwordBox = this.passwordBox;
      if (passwordBox != null) {
        // The hint is compared without trimming, unlike the checkbox text above.
        String hintText = passwordBox.getHintText();
        String hint = Strings.getString(R.string.signin_txbPass_hint);
        if (!StringUtil.equalsNullSafe(hintText, hint)) {
          passwordBox.setHintText(hint);
        }
      }
      TextBox userIdBox = this.userIdBox;
      if (userIdBox != null) {
        String hintText = userIdBox.getHintText();
        String hint = Strings.getString(R.string.signin_txb_UserId_hint);
        if (!StringUtil.equalsNullSafe(hintText, hint)) {
          userIdBox.setHintText(hint);
        }
      }
    }
  }
}
