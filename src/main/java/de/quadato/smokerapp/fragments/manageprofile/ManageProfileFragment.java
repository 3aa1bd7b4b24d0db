/*
 * Runs a profile screen that changes the signed-in user's password and offers account deletion.
 * onCreateView inflates the bound layout and keeps the three password boxes and four requirement
 * labels. onViewCreated then attaches validation rules and listeners to them, so it relies on
 * those references being set first. Saving, through the data object's save or the Send key on the
 * confirmation box, validates every box and then asks the current Cognito user to change the
 * password in the background, reporting the result in a message dialog. Listeners hold the
 * fragment through DisposableCallback and are disposed in onDestroyView.
 */
package de.quadato.smokerapp.fragments.manageprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.ui.validation.Validation;
import de.quadato.common.ui.validation.ValidationException;
import de.quadato.common.ui.validation.CustomValidationRule;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.userpool.User;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;
import de.quadato.smokerapp.databinding.ManageProfileScreenBinding;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.ArrayList;
import java.util.List;

import unnamed.CoreUtils;
import unnamed.EventPostRunnable;

/**
 * Implements the manage-profile PageCallback, so the bound data object's buttons call back into
 * onSave and showDeleteDialog here.
 */
public class ManageProfileFragment extends BaseFragment implements PageCallback {
    public static final int DEFAULT_MODE = 0;
    /**
     * Created with this fragment as its callback and bound to the layout in onCreateView.
     */
    public final ManageProfileFragmentData fragmentData = new ManageProfileFragmentData(this);
    public TextBox oldPasswordBox;
    public TextBox newPasswordBox;
    public TextBox confirmPasswordBox;
    public AutoSizeTextView lengthRequirementView;
    public AutoSizeTextView caseRequirementView;
    public AutoSizeTextView digitRequirementView;
    public AutoSizeTextView symbolRequirementView;
    /**
     * The listeners and the password callback are kept in fields so that onDestroyView can dispose
     * them and drop the references.
     */
    public Pass1ValidatingListener newPasswordListener;
    public Pass2ValidatingListener confirmPasswordListener;
    public CloseEditorActionListener editorActionListener;
    public ChangeAccountPasswordResponseCallback changePasswordCallback;

    /**
     * Validates all three boxes so each box shows its own error. Only the old and new password
     * errors go into the dialog text. A mismatch between the new and confirmation passwords is
     * checked only after the old and new boxes pass.
     */
    public final boolean validateInputs() {
        if (this.newPasswordBox == null || this.confirmPasswordBox == null || this.oldPasswordBox == null) {
            return false;
        }

        String oldPwError = this.oldPasswordBox.validate();
        this.oldPasswordBox.setError(oldPwError);
        // Empty unless the old password failed. In that case it is the formatted old-password
        // message, listing every error of that box on its own line.
        String oldPwErrorList = oldPwError != null ? Strings.getFormattedString(R.string.manage_profile_validation_failed_dialog_body_old_pw_fmt, StringUtil.join("\n", this.oldPasswordBox.getValidationErrors())) : "";
        String newPwError = this.newPasswordBox.validate();
        this.newPasswordBox.setError(newPwError);
        // Appends the new-password message to the old one, with a line break between when both
        // failed. When only the old box failed, the text stays the old message alone.
        String newPwErrorList = newPwError != null ? (StringUtil.hasText(oldPwErrorList) ? CoreUtils.concatTwo(oldPwErrorList, "\n") : oldPwErrorList) + Strings.getFormattedString(R.string.manage_profile_validation_failed_dialog_body_new_pw_fmt, StringUtil.join("\n", this.newPasswordBox.getValidationErrors())) : oldPwErrorList;
        // The confirmation box's error is shown on the box but never added to the dialog text.
        this.confirmPasswordBox.setError(this.confirmPasswordBox.validate());

        if (this.newPasswordBox.getError() != null || this.oldPasswordBox.getError() != null) {
            MessageDialogs.showMessageDialog(this.getString(R.string.manage_profile_validation_failed_dialog_title),
                    newPwErrorList,
                    null,
                    null,
                    null);
            return false;
        }

        if (!StringUtil.equalsNullSafe(this.newPasswordBox.getText(), this.confirmPasswordBox.getText())) {
            MessageDialogs.showMessageDialog(this.getString(R.string.manage_profile_validation_failed_dialog_title),
                    this.getString(R.string.manage_profile_validation_failed_dialog_body),
                    null, null, null);
            return false;
        }
        return true;
    }

    /**
     * Does nothing without a session or a current user. The response callback is created once and
     * reused across attempts until onDestroyView disposes it. It reads the old and new boxes
     * directly, so the view must already exist.
     */
    public final void changePassword() {
        boolean isLoggedIn = UserPoolHelper.getSession() != null;
        if (isLoggedIn) {
            User loggedInUser = UserPoolHelper.getCurrentUser();
            if (this.changePasswordCallback == null) {
                this.changePasswordCallback = new ChangeAccountPasswordResponseCallback(this);
            }
            if (loggedInUser != null) {
                loggedInUser.changePasswordInBackground(this.oldPasswordBox.getText(), this.newPasswordBox.getText(), this.changePasswordCallback);
            }
        }
    }

    @Override
    public final void onSave() {
        if (this.validateInputs()) {
            this.changePassword();
        }
    }

    /**
     * Only shows the confirmation dialog. The dialog's button is given an EventPostRunnable, and
     * no deletion happens in this method.
     */
    @Override
    public final void showDeleteDialog() {
        EventPostRunnable deleteAction = new EventPostRunnable(1);

        MessageDialogs.showMessageDialog(
                this.getString(R.string.manage_profile_delete_dialog_title),
                this.getString(R.string.manage_profile_delete_dialog_body),
                this.getString(R.string.manage_profile_delete_dialog_button_text),
                deleteAction,
                null);
    }

    @Override
    public final @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {

        // Inflates with an inflater from the fragment's context and binds the shared ViewModel
        // instance together with fragmentData.
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        ManageProfileScreenBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.manage_profile_screen, container, false);
        binding.setViewModel(ViewModel.instance);
        binding.setProfileData(this.fragmentData);

        // These references are used by the validation rules, the listeners and validateInputs,
        // which return early while they are null.
        this.oldPasswordBox = binding.currentPasswordBox;
        this.newPasswordBox = binding.newPasswordBox1;
        this.confirmPasswordBox = binding.newPasswordBox2;
        this.lengthRequirementView = binding.lengthText;
        this.caseRequirementView = binding.mixedLettersText;
        this.digitRequirementView = binding.numbersText;
        this.symbolRequirementView = binding.specialCharactersText;

        return binding.getRoot();
    }

    /**
     * Disposes each listener and the password callback before the view is torn down. The fields
     * are nulled, so a later view gets fresh listeners from onViewCreated, and changePassword
     * creates a new callback when needed.
     */
    @Override
    public final void onDestroyView() {
        if (this.newPasswordListener != null) {
            this.newPasswordListener.dispose();
            this.newPasswordListener = null;
        }
        if (this.confirmPasswordListener != null) {
            this.confirmPasswordListener.dispose();
            this.confirmPasswordListener = null;
        }
        if (this.editorActionListener != null) {
            this.editorActionListener.dispose();
            this.editorActionListener = null;
        }
        if (this.changePasswordCallback != null) {
            this.changePasswordCallback.dispose();
            this.changePasswordCallback = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Leaves the screen when there is no ViewModel or it has no account, since the password
        // change needs a signed-in user.
        if ((ViewModel.hasInstance() ? ViewModel.getInstance().getAccount() : null) == null) {
            this.goBackwards();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The current password must be non-empty, have at least 8 characters and pass
        // MatchRequirementsValidation. Each rule is checked on focus loss and on explicit
        // validation.
        if (this.oldPasswordBox != null) {
            TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.manage_profile_txbCurrentPassword_nonEmpty_validation, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            builder.minLength(8, R.string.manage_profile_txbCurrentPassword_minLength_validation, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            builder.rules.add(new CustomValidationRule<>(new MatchRequirementsValidation(), ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit));
            this.oldPasswordBox.addValidations(builder.rules);
        }

        if (this.newPasswordBox != null) {
            // Hides the box's own error text. The activated state of the four requirement labels,
            // driven by Pass1ValidatingListener, shows what is missing.
            this.newPasswordBox.setShowErrorText(false);
            this.newPasswordListener = new Pass1ValidatingListener(this);
            this.newPasswordBox.setOnTextBoxValidatingListener(this.newPasswordListener);
        }

        // The confirmation box gets a non-empty rule, which reuses the current-password message.
        // It also gets the mismatch listener and the Send-key listener.
        if (this.confirmPasswordBox != null) {
            this.editorActionListener = new CloseEditorActionListener(this);
            this.confirmPasswordListener = new Pass2ValidatingListener(this);
            TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.manage_profile_txbCurrentPassword_nonEmpty_validation, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            this.confirmPasswordBox.addValidations(builder.rules);
            this.confirmPasswordBox.setOnTextBoxValidatingListener(this.confirmPasswordListener);
            this.confirmPasswordBox.setOnEditorActionListener(this.editorActionListener);
        }
    }

    /**
     * Checks the new password against four rules, each tied to one label: a digit, both a lower
     * and an upper case letter, more than 7 characters, and a character that is neither letter nor
     * digit. A label is activated while its rule holds.
     */
    public static final class Pass1ValidatingListener extends DisposableCallback<ManageProfileFragment> implements TextBox.OnTextBoxValidating {
        /**
         * Letters of both cases and digits. Whatever remains of a password after removing these
         * counts as the required other character.
         */
        public static final ArrayList<Character> specialCharacters = CollectionsUtil.concat(
                StringUtil.getLowerCaseLetters(),
                StringUtil.getUpperCaseLetters(),
                StringUtil.getDigits());

        public Pass1ValidatingListener(ManageProfileFragment owner) {
            super(owner);
        }

        @Override
        @Nullable
        public final String validateText(@NonNull String textBoxText, ValidationTriggers.Trigger trigger) {
            // Returns one label text. The symbol message wins whenever that rule fails; otherwise
            // the first failing rule of digit, case and length is used. "abc1" fails case, length
            // and symbol and returns the symbol text, while "Abcdefg!" fails only the digit rule
            // and returns the digit text.
            String output = null;
            ManageProfileFragment recipient = this.getReferent();
            if (recipient == null) {
                return null;
            }
            if (recipient.digitRequirementView != null) {
                boolean hit = StringUtil.containsAnyChar(textBoxText, StringUtil.getDigits());
                recipient.digitRequirementView.setActivated(hit);
                if (!hit) {
                    output = recipient.digitRequirementView.getText().toString().trim();
                }
            }
            if (recipient.caseRequirementView != null) {
                boolean hit = StringUtil.containsAnyChar(textBoxText, StringUtil.getLowerCaseLetters())
                        && StringUtil.containsAnyChar(textBoxText, StringUtil.getUpperCaseLetters());
                recipient.caseRequirementView.setActivated(hit);
                if (!hit) {
                    output = output == null ? recipient.caseRequirementView.getText().toString().trim() : output;
                }
            }
            if (recipient.lengthRequirementView != null) {
                // More than 7 means at least 8 characters, the same limit as the old box's
                // minLength(8).
                boolean hit = textBoxText.length() > 7;
                recipient.lengthRequirementView.setActivated(hit);
                if (!hit) {
                    output = output == null ? recipient.lengthRequirementView.getText().toString().trim() : output;
                }
            }
            if (recipient.symbolRequirementView != null) {
                // The password's characters minus letters and digits. The list is non-empty only
                // when some other character is present, so an empty text fails.
                List<Character> distinctCharacters = CollectionsUtil.exceptList(CollectionsUtil.toCharacterList(textBoxText.toCharArray()), Pass1ValidatingListener.specialCharacters);
                boolean hit = !distinctCharacters.isEmpty();
                recipient.symbolRequirementView.setActivated(hit);
                if (!hit) {
                    output = recipient.symbolRequirementView.getText().toString().trim();
                }
            }
            return output;
        }

        @Override
        @NonNull
        public final String[] validateAllText(@NonNull String textBoxText, ValidationTriggers.Trigger trigger) {
            ArrayList<String> output = new ArrayList<>();
            ManageProfileFragment recipient = this.getReferent();
            if (recipient == null) {
                return output.toArray(new String[0]);
            }
            if (recipient.digitRequirementView != null) {
                boolean hit = StringUtil.containsAnyChar(textBoxText, StringUtil.getDigits());
                recipient.digitRequirementView.setActivated(hit);
                if (!hit) {
                    output.add(recipient.digitRequirementView.getText().toString().trim());
                }
            }
            if (recipient.caseRequirementView != null) {
                boolean hit = StringUtil.containsAnyChar(textBoxText, StringUtil.getLowerCaseLetters())
                        && StringUtil.containsAnyChar(textBoxText, StringUtil.getUpperCaseLetters());
                recipient.caseRequirementView.setActivated(hit);
                if (!hit) {
                    output.add(recipient.caseRequirementView.getText().toString().trim());
                }
            }
            if (recipient.lengthRequirementView != null) {
                boolean hit = textBoxText.length() > 7;
                recipient.lengthRequirementView.setActivated(hit);
                if (!hit) {
                    output.add(recipient.lengthRequirementView.getText().toString().trim());
                }
            }
            if (recipient.symbolRequirementView != null) {
                List<Character> distinctCharacters = CollectionsUtil.exceptList(CollectionsUtil.toCharacterList(textBoxText.toCharArray()), Pass1ValidatingListener.specialCharacters);
                boolean hit = !distinctCharacters.isEmpty();
                recipient.symbolRequirementView.setActivated(hit);
                if (!hit) {
                    output.add(recipient.symbolRequirementView.getText().toString().trim());
                }
            }
            return output.toArray(new String[0]);
        }
    }

    /**
     * Applied to the current-password box in onViewCreated. Unlike Pass1ValidatingListener it
     * checks no length and updates no labels; the length limit comes from the separate minLength
     * rule.
     */
    public static final class MatchRequirementsValidation implements Validation<String> {
        public static final ArrayList<Character> specialCharacters = CollectionsUtil.concat(
                StringUtil.getLowerCaseLetters(),
                StringUtil.getUpperCaseLetters(),
                StringUtil.getDigits());

        @Nullable
        @Override
        public final String validate(String value) throws ValidationException {
            // Requires lower case, upper case, a digit and at least one other character
            if (StringUtil.containsAnyChar(value, StringUtil.getLowerCaseLetters())
                    && StringUtil.containsAnyChar(value, StringUtil.getUpperCaseLetters())
                    && StringUtil.containsAnyChar(value, StringUtil.getDigits())
                    && !CollectionsUtil.exceptList(CollectionsUtil.toCharacterList(value.toCharArray()), specialCharacters).isEmpty()) {
                return null;
            }
            return Strings.getString(R.string.manage_profile_txbNewPassword1_requirements);
        }
    }

    /**
     * Only the Send action does anything: it hides the keyboard, then validates and changes the
     * password just as onSave does. The method returns false in every case, including after
     * handling Send.
     */
    public static final class CloseEditorActionListener extends DisposableCallback<ManageProfileFragment> implements TextBox.OnEditorActionListener {
        public CloseEditorActionListener(ManageProfileFragment reference) {
            super(reference);
        }

        @Override
        public final boolean onImeAction(@NonNull TextBox sender, int actionId) {
            ManageProfileFragment recipient = this.getReferent();
            if (recipient == null) {
                return false;
            }
            if (EditorInfo.IME_ACTION_SEND == actionId) {
                if (recipient.newPasswordBox == null || recipient.confirmPasswordBox == null) {
                    return false;
                }
                recipient.hideKeyboardFromFocus();
                if (recipient.validateInputs()) {
                    recipient.changePassword();
                }
            }
            return false;
        }
    }

    /**
     * Reports a mismatch between the new password and the confirmation box. validateAllText always
     * compares them, while validateText depends on the trigger.
     */
    public static final class Pass2ValidatingListener extends DisposableCallback<ManageProfileFragment> implements TextBox.OnTextBoxValidating {
        public Pass2ValidatingListener(ManageProfileFragment reference) {
            super(reference);
        }

        @Override
        @NonNull
        public final String[] validateAllText(@NonNull String textBoxText, ValidationTriggers.Trigger trigger) {
            ArrayList<String> output = new ArrayList<>();
            ManageProfileFragment recipient = this.getReferent();
            if (recipient == null) {
                return output.toArray(new String[0]);
            }
            // Compares the two boxes' current texts rather than textBoxText, and yields at most
            // one message.
            if (!StringUtil.equalsNullSafe(recipient.newPasswordBox.getText(), recipient.confirmPasswordBox.getText())) {
                output.add(Strings.getString(R.string.reset_password_customvalidation_passwords_differ));
            }
            return output.toArray(new String[0]);
        }

        @Nullable
        @Override
        public final String validateText(@NonNull String textBoxText, ValidationTriggers.Trigger trigger) {
            ManageProfileFragment recipient = this.getReferent();
            if (recipient == null) {
                return null;
            }
            // Focus loss and explicit validation report a mismatch. A value change never raises an
            // error and can only remove one.
            switch (trigger) {
                case FocusLost:
                case Explicit:
                    if (!StringUtil.equalsNullSafe(recipient.newPasswordBox.getText(), recipient.confirmPasswordBox.getText())) {
                        return Strings.getString(R.string.reset_password_customvalidation_passwords_differ);
                    }
                    break;
                case ValueChanged:
                    //remove error on equality
                    if (recipient.newPasswordBox != null && !recipient.newPasswordBox.isTextEmpty() && !recipient.newPasswordBox.hasError()
                            && recipient.confirmPasswordBox != null && recipient.confirmPasswordBox.hasError() && StringUtil.equalsNullSafe(recipient.newPasswordBox.getText(), textBoxText)) {
                        recipient.confirmPasswordBox.setError(null);
                    }
                    break;
                default:
                    break;
            }
            return null;
        }
    }

    //cognito change password

    public static final class ChangeAccountPasswordResponseCallback extends DisposableCallback<ManageProfileFragment> implements GenericHandler {
        public ChangeAccountPasswordResponseCallback(ManageProfileFragment reference) {
            super(reference);
        }

        /**
         * Shows the success dialog and gives it an EventPostRunnable as its action. Neither this
         * method nor onFailure reads the fragment reference.
         */
        @Override
        public final void onSuccess() {
            EventPostRunnable exitAction = new EventPostRunnable(0);
            MessageDialogs.showMessageDialog(Strings.getString(R.string.manage_profile_change_password_dialog_title_success),
                    Strings.getString(R.string.manage_profile_change_password_dialog_body_success),
                    null,
                    exitAction,
                    null);
        }

        /**
         * Shows the message UserPoolHelper derives from the exception, under the request dialog
         * title.
         */
        @Override
        public final void onFailure(Exception exception) {
            MessageDialogs.showMessageDialog(Strings.getString(R.string.manage_profile_request_dialog_title),
                    UserPoolHelper.getErrorMessage(exception),
                    null,
                    null,
                    null);
        }
    }
}
