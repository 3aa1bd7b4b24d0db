/*
 * Runs the second half of a Cognito forgot-password flow. onCreate asks the user pool to send a
 * reset code for the USERNAME argument, and ResetPasswordHandler stores the
 * ForgotPasswordContinuation it receives in forgotPasswordContinuation. The screen has two
 * password boxes, a numeric code box and a checklist of password rules: Pass1ValidatingListener
 * ticks the rules as the user types, and Pass2ValidatingListener compares the two passwords.
 * Submitting by button or keyboard action runs isFormValid and then confirmPasswordReset, which
 * passes the password and code to the continuation; the outcome comes back to the same handler.
 * Listeners hold the fragment through disposable or weak references and are disposed in
 * onDestroyView or onDestroy.
 */
package de.quadato.smokerapp.fragments.signin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.validation.ValidationTriggers.Trigger;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReloadEventRunnable;

public class ResetPasswordVerificationFragment extends BaseFragment
{
    public static final int DEFAULT_FLAG = 0;
    public TextBox newPassword1Box, newPassword2Box;
    public TextBox codeBox;
    /**
     * Checklist labels for the password rules. Pass1ValidatingListener sets their activated state
     * and uses their displayed text, trimmed, as error messages.
     */
    public TextView lengthValidationText, mixedLettersValidationText, numbersValidationText, specialCharsValidationText;
    /**
     * Only the length rule has an icon, and for that rule the content description goes on the icon
     * instead of the label.
     */
    public ImageView lengthValidationIcon;
    /**
     * Read from the USERNAME argument. Without text, no reset request starts and
     * confirmPasswordReset does nothing.
     */
    public String username;
    /**
     * Created in onCreate and disposed in onDestroy, so it lives across recreation of the view
     * while a request may still be pending.
     */
    public ResetPasswordHandler forgotPasswordHandler;
    /**
     * Set only by ResetPasswordHandler.getResetCode and null until the code has been sent. It
     * gates confirmPasswordReset and decides whether onViewCreated shows the wait dialog.
     */
    public ForgotPasswordContinuation forgotPasswordContinuation;
    public CloseEditorActionListener closeEditorListener;

    public Pass2ValidatingListener pass2ValidatingListener;
    public Pass1ValidatingListener pass1ValidatingListener;
    public SetPasswordClickListener setPasswordClickListener;
    public BackClickListener backClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle params = getArguments();
        if (params != null)
        {
            username = params.getString("USERNAME");
        }

        // The request starts only for a non-empty username; otherwise the handler is never created
        // and onDestroy has nothing to dispose.
        if (StringUtil.hasText(username))
        {
            // The handler is kept in a field so onDestroy can dispose it. A callback that
            // arrives after that finds no referent and is ignored.
            forgotPasswordHandler = new ResetPasswordHandler(this);
            // The Cognito SDK reports back through the handler's getResetCode once the code is
            // sent, or through onFailure.
            UserPoolHelper.getUserPool().getUser(username)
                          .forgotPasswordInBackground(forgotPasswordHandler);
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without a parent, so the returned view is not attached here; the fragment's
        // host attaches it.
        return inflater.inflate(R.layout.reset_password_screen, null, false);
    }

    @Override
    public void onDestroyView()
    {
        // Every view callback is disposed and nulled before super.onDestroyView. Late events then
        // cannot reach views that are being torn down. onViewCreated builds fresh instances if the
        // view is created again. The reset handler lives until onDestroy.
        if (closeEditorListener != null)
        {
            closeEditorListener.dispose();
            closeEditorListener = null;
        }

        if (pass1ValidatingListener != null)
        {
            pass1ValidatingListener.dispose();
            pass1ValidatingListener = null;
        }

        if (pass2ValidatingListener != null)
        {
            pass2ValidatingListener.dispose();
            pass2ValidatingListener = null;
        }

        if (backClickListener != null)
        {
            backClickListener.dispose();
            backClickListener = null;
        }

        if (setPasswordClickListener != null)
        {
            setPasswordClickListener.dispose();
            setPasswordClickListener = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Disposed here rather than in onDestroyView, so a continuation that arrives between two
        // view instances is still stored on the fragment.
        if (forgotPasswordHandler != null)
        {
            forgotPasswordHandler.dispose();
            forgotPasswordHandler = null;
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // New listener instances for each view, matching the ones onDestroyView disposed.
        closeEditorListener = new CloseEditorActionListener(this);
        pass1ValidatingListener = new Pass1ValidatingListener(this);
        pass2ValidatingListener = new Pass2ValidatingListener(this);
        // init textbox
        newPassword1Box = view.findViewById(R.id.txbNewPass1);
        if (newPassword1Box != null)
        {
            // Password 1 is validated on focus loss, on explicit validation and on every change,
            // so the checklist updates while the user types.
            newPassword1Box.setTriggers(Trigger.FocusLost, Trigger.Explicit, Trigger.ValueChanged);
            // Inline error text is hidden; the checklist shows which rules fail, and isFormValid
            // shows getError in a dialog.
            newPassword1Box.setShowErrorText(false);
            newPassword1Box.setOnTextBoxValidatingListener(pass1ValidatingListener);
            newPassword1Box.setOnEditorActionListener(closeEditorListener);
        }
        newPassword2Box = (TextBox) view.findViewById(R.id.txbNewPass2);
        if (newPassword2Box != null)
        {
            TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            // Only emptiness is a rule here. Whether the passwords match is checked by
            // pass2ValidatingListener and again in isFormValid.
            builder.nonEmpty(R.string.reset_password_txbPass2_nonEmpty_validation, Trigger.FocusLost, Trigger.Explicit);
            // add the rules
            newPassword2Box.addValidations(builder.rules);
            newPassword2Box.setOnTextBoxValidatingListener(pass2ValidatingListener);
            newPassword2Box.setOnEditorActionListener(closeEditorListener);
        }
        // get confirmation code
        codeBox = (TextBox) view.findViewById(R.id.txbCode);
        if (codeBox != null)
        {
            // prepare
            TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            // non-empty
            builder.nonEmpty(R.string.userdata_txbConfirmationCode_nonEmpty_validation, Trigger.Explicit);
            // minlength
            builder.minLength(6, R.string.userdata_txbConfirmationCode_minLength_validation, Trigger.Explicit, Trigger.ValueChanged);
            // only numbers
            builder.allowedCharacters(StringUtil.getDigits(), Trigger.Explicit, Trigger.ValueChanged);

            // set triggers
            codeBox.setTriggers(Trigger.Explicit, Trigger.ValueChanged);
            // add the rules
            codeBox.addValidations(builder.rules);
            // set OnEditorActionListener
            codeBox.setOnEditorActionListener(closeEditorListener);
        }
        // setup button
        Button btnSetNewPassword = (Button) view.findViewById(R.id.btnSetNewPassword);
        if (btnSetNewPassword != null)
        {
            // Created only when the button exists, so onDestroyView may find this field null.
            setPasswordClickListener = new SetPasswordClickListener(this);
            btnSetNewPassword.setOnClickListener(setPasswordClickListener);
        }
        // setup back
        LinkTextView backText = (LinkTextView) view.findViewById(R.id.lnkSignIn);
        if (backText != null)
        {
            backClickListener = new BackClickListener(this);
            backText.setOnClickListener(backClickListener);
        }

        // validation texts
        lengthValidationText = view.findViewById(R.id.txtValidationLength);
        mixedLettersValidationText = view.findViewById(R.id.txtValidationMixedLetters);
        numbersValidationText = view.findViewById(R.id.txtValidationNumbers);
        specialCharsValidationText = view.findViewById(R.id.txtValidationSpecialCharacters);

        lengthValidationIcon = view.findViewById(R.id.imgValidationLength);

        // The logo shares backClickListener. If lnkSignIn is missing, that field is still null
        // here and the logo gets no listener.
        ImageView backImg = (ImageView) view.findViewById(R.id.imblogo);
        if (backImg != null)
        {
            backImg.setOnClickListener(backClickListener);
        }
        // Waits only while no continuation is stored. A view recreated after the code was sent
        // shows no wait dialog. The handler's callbacks dismiss it.
        if (forgotPasswordContinuation == null)
        {
            showWaitDialog(Strings.getString(R.string.reset_password_waitDialog_connecting));
        }
    }

    /**
     * Checks in order and stops at the first failure. First, all three boxes must exist and
     * codeBox.validate() must return null; this failure shows no dialog. Next, password 1 must
     * have no error, or its error text appears in a dialog. Then the two passwords must be equal,
     * compared null-safely, or a mismatch dialog appears. Finally the code must be exactly six
     * characters, all digits. Example: matching valid passwords with a seven-digit code reach the
     * last check and return false without a dialog.
     */
    public static boolean isFormValid(ResetPasswordVerificationFragment fragment)
    {
        if (fragment.newPassword1Box == null || fragment.newPassword2Box == null || fragment.codeBox == null || fragment.codeBox.validate() != null)
        {
            return false;
        }

        // This box's inline error text is switched off, so its error is shown here in a dialog
        // instead.
        String errorPass1 = fragment.newPassword1Box.getError();
        if (errorPass1 != null)
        {
            MessageDialogs.showMessageDialog(fragment.getString(R.string.reset_password_validation_failed_dialog_title), errorPass1, null, null, null);
            return false;
        }

        if (!StringUtil.equalsNullSafe(fragment.newPassword1Box.getText(), fragment.newPassword2Box.getText()))
        {
            MessageDialogs.showMessageDialog(fragment.getString(R.string.reset_password_validation_failed_dialog_title),
                            fragment.getString(R.string.reset_password_custom_validation_failed_dialog_body), null, null, null);
            return false;
        }

        // Requires an exact length of six, stricter than the code box's minimum-length rule.
        return fragment.codeBox.getText()
                               .length() == 6 && StringUtil.containsOnlyChars(fragment.codeBox.getText(), StringUtil.getDigits());
    }

    /**
     * Receives every callback of the forgot-password request and also serves as the Runnable for
     * dialogs that leave the screen. Each callback first takes the referent, so nothing happens
     * once dispose has cleared it.
     */
    public static final class ResetPasswordHandler extends DisposableCallback<ResetPasswordVerificationFragment> implements ForgotPasswordHandler, Runnable
    {
        public ResetPasswordHandler(ResetPasswordVerificationFragment referent)
        {
            super(referent);
        }

        @Override
        public void onSuccess()
        {
            BaseFragment fragment = getReferent();
            if (fragment != null)
            {
                // dismiss the wait dialog and report the success
                fragment.dismissWaitDialog();

                // Both dialog buttons run this handler, so either choice goes to the landing page
                // through run.
                MessageDialogs.showMessageDialog(null, fragment.getString(R.string.reset_password_success_dialog_body),
                                fragment.getString(R.string.reset_password_success_dialog_button_text), this, this);
            }
        }

        @Override
        public void getResetCode(ForgotPasswordContinuation continuation)
        {
            ResetPasswordVerificationFragment fragment = getReferent();
            if (fragment != null)
            {
                fragment.dismissWaitDialog();
                MessageDialogs.showMessageDialog(fragment.getString(R.string.reset_password_code_sent_dlg_title),
                                fragment.getString(R.string.reset_password_code_sent_dlg_body), null, null, null);
                // Stored so confirmPasswordReset can continue this request. Nothing in this class
                // clears it, so a later attempt reuses the same continuation.
                fragment.forgotPasswordContinuation = continuation;
            }
        }

        /**
         * Falls back to UserPoolHelper.getErrorMessage for a more detailed error message
         *
         * @param exception The exception returned by the failed password reset request
         */
        @Override
        public void onFailure(Exception exception)
        {
            ResetPasswordVerificationFragment fragment = getReferent();
            if (fragment != null)
            {
                fragment.dismissWaitDialog();
                String errorMessage = null;
                Runnable okCallback = null;
                Runnable cancelCallback = null;

                // Each of the three known exceptions picks a message and what both buttons do.
                // User not found and limit exceeded lead to the landing page through run. A code
                // mismatch uses a ReloadEventRunnable for both buttons instead, so run is not
                // called.
                if (exception instanceof UserNotFoundException)
                {
                    errorMessage = fragment.getString(R.string.reset_password_user_not_found_dialog_body);
                    okCallback = this;
                    cancelCallback = this;
                }

                if (exception instanceof CodeMismatchException)
                {
                    cancelCallback = new ReloadEventRunnable(1);
                    okCallback = cancelCallback;
                    errorMessage = fragment.getString(R.string.reset_password_code_mismatch_dialog_body);
                }

                if (exception instanceof LimitExceededException)
                {
                    errorMessage = fragment.getString(R.string.reset_password_limit_exceeded_dialog_body);
                    okCallback = this;
                    cancelCallback = this;
                }

                // Any other exception gets the pool helper's message and a dialog with no button
                // callbacks.
                if (errorMessage == null)
                {
                    errorMessage = UserPoolHelper.getErrorMessage(exception);
                }

                MessageDialogs.showMessageDialog(Strings.getString(R.string.reset_password_failed_dialog_title), errorMessage, null,
                                okCallback, cancelCallback);
            }
        }

        @Override
        public void run()
        {
            // Called as a dialog callback; it navigates only while the fragment is still
            // referenced.
            BaseFragment fragment = (ResetPasswordVerificationFragment) getReferent();
            if (fragment != null)
            {
                // send the interaction
                fragment.postInteraction("LandingPage");
            }

        }
    }

    public static final class SetPasswordClickListener extends WeakOnClickListener
    {
        public SetPasswordClickListener(ResetPasswordVerificationFragment referent)
        {
            super(referent);
        }

        @Override
        public void onViewClicked(@NonNull View v, @Nullable Object referent)
        {
            ResetPasswordVerificationFragment fragment = (ResetPasswordVerificationFragment) referent;
            // WeakOnClickListener passes the referent in, and it is null once the fragment is
            // gone. The password boxes are checked here before isFormValid runs.
            if (fragment != null && fragment.newPassword1Box != null && fragment.newPassword2Box != null)
            {
                fragment.hideKeyboardFromFocus();
                if (isFormValid(fragment))
                {
                    confirmPasswordReset(fragment);
                }
            }

        }
    }

    /**
     * Serves both the sign-in link and the logo image.
     */
    public static final class BackClickListener extends WeakOnClickListener
    {
        public BackClickListener(ResetPasswordVerificationFragment referent)
        {
            super(referent);
        }

        @Override
        public void onViewClicked(@NonNull View v, @Nullable Object referent)
        {
            BaseFragment fragment = (ResetPasswordVerificationFragment) referent;
            if (fragment != null)
            {
                // send the interaction
                fragment.postInteraction("LandingPage");
            }
        }
    }

    /**
     * Shared by all three boxes. Action id 4 hides the keyboard, validates and submits the whole
     * form, whichever box fired it. Action id 6 only hides the keyboard for that box, and any
     * other id is ignored. It does nothing until all three boxes exist.
     */
    public static final class CloseEditorActionListener extends DisposableCallback<ResetPasswordVerificationFragment> implements TextBox.OnEditorActionListener
    {
        public CloseEditorActionListener(ResetPasswordVerificationFragment referent)
        {
            super(referent);
        }

        @Override
        public boolean onImeAction(@NonNull TextBox v, int actionId)
        {
            ResetPasswordVerificationFragment fragment = getReferent();
            if (fragment != null && fragment.newPassword1Box != null && fragment.newPassword2Box != null && fragment.codeBox != null)
            {
                switch (actionId)
                {
                case 4:
                {
                    // submit the form
                    fragment.hideKeyboardFromFocus();
                    if (isFormValid(fragment))
                    {
                        confirmPasswordReset(fragment);
                    }
                }
                break;
                case 6:
                {
                    // only hide the keyboard
                    fragment.hideKeyboardFor(v);
                }
                break;
                default:
                    break;
                }
            }

            // Always returns false, whichever branch ran.
            return false;
        }
    }

    /**
     * Both callers run isFormValid first, so newPassword1Box and codeBox are non-null and valid
     * here. Without a stored continuation (code not yet sent) or a username, the call does
     * nothing. Only password 1 is sent, since isFormValid has already required it to equal
     * password 2. continueTask hands both values to Cognito, which answers through
     * ResetPasswordHandler.onSuccess or onFailure.
     */
    public static void confirmPasswordReset(ResetPasswordVerificationFragment fragment)
    {
        if (fragment.forgotPasswordContinuation != null && StringUtil.hasText(fragment.username))
        {
            // get the values: the new password and the verification code
            fragment.forgotPasswordContinuation.setPassword(fragment.newPassword1Box.getText());
            fragment.forgotPasswordContinuation.setVerificationCode(fragment.codeBox.getText());
            // continue here, in the background if the continuation asks for it
            ForgotPasswordContinuation continuation = fragment.forgotPasswordContinuation;
            continuation.continueTask();
        }
    }

    public static final class Pass1ValidatingListener extends DisposableCallback<ResetPasswordVerificationFragment> implements TextBox.OnTextBoxValidating
    {
        /**
         * Lower-case letters, upper-case letters and digits. The special-character rule is met
         * when exceptList leaves any of the text's characters after this list is taken out.
         */
        public static final ArrayList allowedSpecialChars = CollectionsUtil.concat(StringUtil.getLowerCaseLetters(), StringUtil.getUpperCaseLetters(),
                        StringUtil.getDigits());

        public Pass1ValidatingListener(ResetPasswordVerificationFragment referent)
        {
            super(referent);
        }

        /**
         * Runs four checks in a fixed order (digits, mixed case, length, special characters) and
         * returns the label text of each failing one. Each check also sets its label's activated
         * state and content description, so a call updates the checklist. A check whose views are
         * missing is skipped and cannot fail. Example: "abc" fails all four and yields four
         * messages; "Abcdefg1!" yields none.
         */
        @NonNull
        @Override
        public String[] validateAllText(@NonNull String text, Trigger trigger)
        {
            ResetPasswordVerificationFragment fragment = getReferent();
            if (fragment == null)
            {
                // With no fragment there are no labels to check against, so no errors are
                // reported.
                return new String[0];
            }

            // Passwords require 8 characters, include numbers, and include mixed case letters
            List<String> errors = new ArrayList<>();
            if (fragment.numbersValidationText != null)
            {
                boolean hasNumbers = StringUtil.containsAnyChar(text, StringUtil.getDigits());
                fragment.numbersValidationText.setActivated(hasNumbers);
                fragment.numbersValidationText.setContentDescription(Strings.getString(hasNumbers ? R.string.ok : R.string.failed));

                if (!hasNumbers)
                {
                    errors.add(fragment.numbersValidationText.getText().toString().trim());
                }
            }
            if (fragment.mixedLettersValidationText != null)
            {
                // Both cases are needed; "abcdefg1!" has lower-case letters only and fails.
                boolean hasMixedLetters = StringUtil.containsAnyChar(text, StringUtil.getLowerCaseLetters()) && StringUtil.containsAnyChar(text,
                                StringUtil.getUpperCaseLetters());
                fragment.mixedLettersValidationText.setActivated(hasMixedLetters);
                fragment.mixedLettersValidationText.setContentDescription(Strings.getString(hasMixedLetters ? R.string.ok : R.string.failed));

                if (!hasMixedLetters)
                {
                    errors.add(fragment.mixedLettersValidationText.getText().toString().trim());
                }
            }
            if (fragment.lengthValidationText != null && fragment.lengthValidationIcon != null)
            {
                // More than seven characters, so eight is the minimum: "Abcdef1!" passes.
                boolean hasLength = text.length() > 7;
                fragment.lengthValidationText.setActivated(hasLength);

                fragment.lengthValidationIcon.setActivated(hasLength);
                fragment.lengthValidationIcon.setContentDescription(Strings.getString(hasLength ? R.string.ok : R.string.failed));
                if (!hasLength)
                {
                    errors.add(fragment.lengthValidationText.getText().toString().trim());
                }
            }
            if (fragment.specialCharsValidationText != null)
            {
                List<Character> inlist = CollectionsUtil.toCharacterList(text.toCharArray());
                List<Character> hasSpecialChars = CollectionsUtil.exceptList(inlist, allowedSpecialChars);
                // The rule is met when something is left. An empty list means the text holds only
                // letters and digits, including the empty text, and the label becomes an error.
                fragment.specialCharsValidationText.setActivated(!hasSpecialChars.isEmpty());
                fragment.specialCharsValidationText.setContentDescription(Strings.getString(!hasSpecialChars.isEmpty() ? R.string.ok : R.string.failed));
                if (hasSpecialChars.isEmpty())
                {
                    errors.add(fragment.specialCharsValidationText.getText().toString().trim());
                }
            }
            return errors.toArray(new String[0]);
        }

        @Nullable
        @Override
        public String validateText(@NonNull String text, Trigger trigger)
        {
            ResetPasswordVerificationFragment fragment = getReferent();
            if (fragment == null)
            {
                // Returns the same value as for a text that passes every check.
                return null;
            }

            // Passwords require 8 characters, include numbers, and include mixed case letters
            String error = null;
            if (fragment.numbersValidationText != null)
            {
                boolean hasNumbers = StringUtil.containsAnyChar(text, StringUtil.getDigits());
                fragment.numbersValidationText.setActivated(hasNumbers);
                fragment.numbersValidationText.setContentDescription(Strings.getString(hasNumbers ? R.string.ok : R.string.failed));

                if (!hasNumbers)
                {
                    error = fragment.numbersValidationText.getText().toString().trim();
                }
            }
            if (fragment.mixedLettersValidationText != null)
            {
                boolean hasMixedLetters = StringUtil.containsAnyChar(text, StringUtil.getLowerCaseLetters()) && StringUtil.containsAnyChar(text,
                                StringUtil.getUpperCaseLetters());
                fragment.mixedLettersValidationText.setActivated(hasMixedLetters);
                fragment.mixedLettersValidationText.setContentDescription(Strings.getString(hasMixedLetters ? R.string.ok : R.string.failed));

                if (!hasMixedLetters)
                {
                    error = fragment.mixedLettersValidationText.getText().toString().trim();
                }
            }
            if (fragment.lengthValidationText != null && fragment.lengthValidationIcon != null)
            {
                boolean hasLength = text.length() > 7;
                fragment.lengthValidationText.setActivated(hasLength);

                fragment.lengthValidationIcon.setActivated(hasLength);
                fragment.lengthValidationIcon.setContentDescription(Strings.getString(hasLength ? R.string.ok : R.string.failed));
                if (!hasLength)
                {
                    error = fragment.lengthValidationText.getText().toString().trim();
                }
            }
            if (fragment.specialCharsValidationText != null)
            {
                List<Character> inlist = CollectionsUtil.toCharacterList(text.toCharArray());
                List<Character> hasSpecialChars = CollectionsUtil.exceptList(inlist, allowedSpecialChars);
                fragment.specialCharsValidationText.setActivated(!hasSpecialChars.isEmpty());
                fragment.specialCharsValidationText.setContentDescription(Strings.getString(!hasSpecialChars.isEmpty() ? R.string.ok : R.string.failed));
                if (hasSpecialChars.isEmpty())
                {
                    error = fragment.specialCharsValidationText.getText().toString().trim();
                }
            }
            return error;
        }
    }

    /**
     * Validates the confirmation box against password 1. It compares the two boxes' current texts
     * rather than the passed text, except on ValueChanged.
     */
    public static final class Pass2ValidatingListener extends DisposableCallback<ResetPasswordVerificationFragment> implements TextBox.OnTextBoxValidating
    {
        public Pass2ValidatingListener(ResetPasswordVerificationFragment referent)
        {
            super(referent);
        }

        @NonNull
        @Override
        public String[] validateAllText(@NonNull String text, Trigger trigger)
        {
            ResetPasswordVerificationFragment fragment = getReferent();
            if (fragment != null)
            {
                // At most one message is returned: the passwords-differ text when the two texts
                // are unequal.
                if (!StringUtil.equalsNullSafe(fragment.newPassword1Box.getText(), fragment.newPassword2Box.getText()))
                {
                    return new String[] { Strings.getString(R.string.reset_password_customvalidation_passwords_differ) };
                }
            }
            return new String[0];
        }

        @Nullable
        @Override
        public String validateText(@NonNull String text, Trigger trigger)
        {
            ResetPasswordVerificationFragment fragment = getReferent();
            if (fragment != null)
            {
                // A mismatch is reported only on focus loss or explicit validation, so typing into
                // this box never raises an error partway through entry.
                switch (trigger)
                {
                case FocusLost:
                case Explicit:
                {
                    if (!StringUtil.equalsNullSafe(fragment.newPassword1Box.getText(), fragment.newPassword2Box.getText()))
                    {
                        return Strings.getString(R.string.reset_password_customvalidation_passwords_differ);
                    }
                }
                break;
                case ValueChanged:
                {
                    // While typing, an existing error is cleared once the typed text equals a
                    // non-empty, error-free password 1. This path never sets an error. Example:
                    // with "Abcdefg1!" in box 1 and an error on box 2, typing the final "!" into
                    // box 2 clears it.
                    if (fragment.newPassword1Box != null && !fragment.newPassword1Box.isTextEmpty() && !fragment.newPassword1Box.hasError()
                                    && fragment.newPassword2Box != null && fragment.newPassword2Box.hasError() && StringUtil.equalsNullSafe(fragment
                                                                                                                                                       .newPassword1Box.getText(),
                                                                                                                                                text))
                    {
                        fragment.newPassword2Box.setError(null);
                    }
                }
                break;
                default:
                    break;
                }
            }
            return null;
        }
    }
}
