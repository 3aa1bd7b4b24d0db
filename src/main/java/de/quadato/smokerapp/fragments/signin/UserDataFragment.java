/*
 * Runs the account sign-up form for personal or company users, and the IS_COMPANY argument decides
 * whether the company name, VAT id, local-authority and address inputs are shown and checked. A
 * tap on the create button or the keyboard's done action calls submit, which validates the fields
 * in order, lowercases the email into username and then asks for a reCAPTCHA token, first fetching
 * the shared static client when none exists yet and rerunning submit once it arrives.
 * ReCaptchaCallback turns the token into CreationDetails and asks AggregationController to create
 * the account, and CreateLupusAccountCallback then shows a result dialog or moves on to user
 * confirmation. The idle flag is false from submit until one of these outcomes. Form contents are
 * stored in TransientSettings as UserDataFragmentData when going back or opening the terms page,
 * and restored in onViewCreated.
 */
package de.quadato.smokerapp.fragments.signin;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialogs;
import de.quadato.common.network.controller.Response;
import de.quadato.common.settings.TransientSettings;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.WeakResponseCallback;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.types.callbacks.WeakCompoundButtonOnCheckedChangeListener;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.validation.Validation;
import de.quadato.common.ui.validation.ValidationException;
import de.quadato.common.ui.validation.CustomValidationRule;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.account.Company;
import de.quadato.iotapi.aggregator.AggregationController;
import de.quadato.iotapi.aggregator.CreateAccountDataResponse;
import de.quadato.iotapi.location.Address;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.userpool.UserCodeDeliveryDetails;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;
import de.quadato.smokerapp.datasetviews.adressview.AddressView;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Most widget fields stay null in personal mode, because only the company layout sets
 * companyNameBox, vatIdBox and addressView, so every reader checks them for null first.
 */
public class UserDataFragment extends BaseFragment {
    public TextBox emailBox;
    public TextBox passwordBox;
    public TextBox companyNameBox;
    public TextBox vatIdBox;
    public CheckBox agreeCheckBox;
    public TextView agreeErrorView;
    public CheckBox localAuthorityCheckBox;
    public AddressView addressView;

    /**
     * Listeners and the account callback are kept in fields so that onDestroyView can dispose them
     * and cut their link to this fragment.
     */
    public CreateClickListener createClickListener;
    public CloseEditorActionListener closeEditorListener;
    public UserDialogOnClickListener dialogClickListener;
    public LocalAuthorityChangedListener localAuthorityListener;

    public CreateLupusAccountCallback createAccountCallback;

    /**
     * Read from the IS_COMPANY argument in onViewCreated; it picks the layout, the validation
     * chain, the account-creation call and the TransientSettings key.
     */
    public boolean isCompany = false;

    /**
     * Built by ReCaptchaCallback from username and, for companies, the company fields that submit
     * copied out of the views.
     */
    public CreationDetails creationDetails;
    public AggregationController aggregationController;

    /**
     * Filled by submit only for companies; vatId is the empty string when the local-authority box
     * is ticked.
     */
    public String vatId;
    public String companyName;

    /**
     * The email text lowercased with the root locale; it serves as login name, delivery
     * destination and part of the success message.
     */
    public String username;

    public Address address;

    /**
     * The last result dialog shown; onDestroyView and UserDialogOnClickListener use it to dismiss
     * the dialog.
     */
    public AlertDialog dialog;
    /**
     * Static, so once one instance has fetched the reCAPTCHA client, later submits in this process
     * reuse it and skip the fetch.
     */
    public static RecaptchaTasksClient recaptchaClient;

    /**
     * True while no sign-up is in progress; submit clears it and every success, failure or abort
     * path sets it again, and back navigation is ignored while it is false.
     */
    public boolean idle = true;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle savedInstanceState) {
        // Inflated with no parent and without attaching, which the InflateParams suppression above
        // allows; the fragment machinery adds the returned view itself.
        return layoutInflater.inflate(R.layout.userdata_screen, null, false);
    }

    @Override
    public void onDestroyView() {
        // Each listener is disposed before the view goes away so that a late click, editor action
        // or network reply can no longer reach this fragment.
        if (this.createClickListener != null) {
            this.createClickListener.dispose();
            this.createClickListener = null;
        }

        if (this.closeEditorListener != null) {
            this.closeEditorListener.dispose();
            this.closeEditorListener = null;
        }

        if (this.dialogClickListener != null) {
            // An open result dialog is closed through the same click handler as its OK button, so
            // a pending navigateOnDismiss still sends the user to the landing page; dispose comes
            // after, because the handler needs the fragment reference.
            if (this.dialog != null) {
                this.dialogClickListener.onClick(null, 0);
            }

            this.dialogClickListener.dispose();
            this.dialogClickListener = null;
        }

        if (this.localAuthorityListener != null) {
            this.localAuthorityListener.dispose();
            this.localAuthorityListener = null;
        }

        if (this.createAccountCallback != null) {
            this.createAccountCallback.dispose();
            this.createAccountCallback = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the fragment stays in personal mode.
            this.isCompany = arguments.getBoolean("IS_COMPANY", false);
        }

        // Both listeners are created before the views are looked up because several views below
        // share them.
        this.closeEditorListener = new CloseEditorActionListener(this);
        this.createClickListener = new CreateClickListener(this);

        final View comapnyLayout = view.findViewById(R.id.companyLayout);
        if (comapnyLayout != null) {
            // The whole company section is hidden in personal mode and its boxes are never looked
            // up, which leaves them null for submit and UserDataFragmentData.
            comapnyLayout.setVisibility(this.isCompany ? View.VISIBLE : View.GONE);
            if (this.isCompany) {
                this.companyNameBox = view.findViewById(R.id.txbCompanyName);
                if (this.companyNameBox != null) {
                    final TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
                    builder.nonEmpty(R.string.userdata_txbCompany_nonEmpty_validation, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
                    this.companyNameBox.addValidations(builder.rules);
                }

                this.vatIdBox = view.findViewById(R.id.txbCompanyVatId);
                if (this.vatIdBox != null) {
                    final TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
                    builder.nonEmpty(R.string.userdata_txbVatId_nonEmpty_validation, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
                    this.vatIdBox.addValidations(builder.rules);
                    // In company mode the VAT box is the last text field, so its done action
                    // submits the form.
                    this.vatIdBox.setOnEditorActionListener(this.closeEditorListener);
                    this.vatIdBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }

                this.addressView = view.findViewById(R.id.dsvAddress);
            }
        }

        this.agreeErrorView = view.findViewById(R.id.txtAgreeError);
        this.agreeCheckBox = view.findViewById(R.id.chkAgree);
        if (this.agreeCheckBox != null) {
            // This listener is not kept in a field and so is not disposed in onDestroyView.
            final AgreeChangedListener agreeChangedListener = new AgreeChangedListener(this);
            this.agreeCheckBox.setOnCheckedChangeListener(agreeChangedListener);
        }

        this.localAuthorityCheckBox = view.findViewById(R.id.chkLocalAuthority);
        if (this.localAuthorityCheckBox != null) {
            this.localAuthorityListener = new LocalAuthorityChangedListener(this);
            this.localAuthorityCheckBox.setOnCheckedChangeListener(this.localAuthorityListener);
        }

        this.emailBox = view.findViewById(R.id.txbEmail);
        if (this.emailBox != null) {
            final TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.userdata_txbEmail_nonEmpty_validation, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            builder.email(R.string.userdata_txbEmail_email_validation, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            this.emailBox.addValidations(builder.rules);
        }

        this.passwordBox = view.findViewById(R.id.txbPass);
        if (this.passwordBox != null) {
            final TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.userdata_txbPass_nonEmpty_validation, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            // Passwords shorter than seven characters fail here, before PasswordValidationRule
            // checks digits, letter case and special characters.
            builder.minLength(7, R.string.userdata_txbPass_minLength_validaton, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            builder.rules.add(new CustomValidationRule<>(new PasswordValidationRule(), ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit));
            this.passwordBox.addValidations(builder.rules);
            // In company mode more fields follow the password, so only the personal form submits
            // from the password box.
            if (!this.isCompany) {
                this.passwordBox.setOnEditorActionListener(this.closeEditorListener);
                this.passwordBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }

        final Button createButton = view.findViewById(R.id.btnCreateAccount);
        if (createButton != null) {
            // The create button, the terms link and the sign-in link all share one listener, which
            // tells them apart by view id.
            createButton.setOnClickListener(this.createClickListener);
        }

        final TextView termsLink = view.findViewById(R.id.lnkTermsLink);
        if (termsLink != null) {
            termsLink.setOnClickListener(this.createClickListener);
        }

        final LinkTextView signInLink = view.findViewById(R.id.lnkSignIn);
        if (signInLink != null) {
            signInLink.setOnClickListener(this.createClickListener);
        }

        // Personal and company drafts are stored under different keys, so switching mode does not
        // bring back the other form's input.
        final String key = isCompany ? "COMPANY" : "PERSONAL";
        boolean blank = true;
        // Scans code points and stops at the first non-whitespace one, so the key counts as blank
        // only if it is empty or all whitespace.
        for (int offset = 0; offset < key.length(); ) {
            final int codePoint = key.codePointAt(offset);
            if (!Character.isWhitespace(codePoint)) {
                blank = false;
                break;
            }
            offset += Character.charCount(codePoint);
        }
        if (blank) {
            throw new IllegalArgumentException("key is Blank");
        }

        // stored data is keyed by the fragment's class name and the given key
        final TransientSettings settings = TransientSettings.getInstance();
        // Restoring runs after all listeners are attached, so a restored ticked local-authority
        // box also hides the VAT box through LocalAuthorityChangedListener.
        UserDataFragmentData data = (UserDataFragmentData) settings.entries.get(getClass().getSimpleName() + ":" + key);
        if (data != null) {
            data.fillFragment(this);
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        // The draft is saved before leaving so that returning to this form restores it; while a
        // sign-up is running nothing happens.
        if (this.idle) {
            final UserDataFragmentData data = new UserDataFragmentData(this);
            TransientSettings.putForFragment(this, isCompany ? "COMPANY" : "PERSONAL", data);
            postInteraction("RegisterUser");
        }
        // Always true, so the back key is consumed even when the fragment is busy and does not
        // navigate.
        return true;
    }

    /**
     * Validates the form and, if it passes, starts the sign-up; it is also re-entered by
     * ReCaptchaClientCallback once the reCAPTCHA client exists, which runs validation and the wait
     * dialog again.
     */
    public static void submit(@NonNull final UserDataFragment fragment) {
        boolean mayVerify = false;
        if (fragment.agreeCheckBox != null && fragment.agreeErrorView != null) {
            // The agreement error shows whenever the box is unticked at submit time and is hidden
            // again when it is ticked.
            fragment.agreeErrorView.setVisibility(fragment.agreeCheckBox.isChecked() ? View.INVISIBLE: View.VISIBLE);
        }

        // Checks run in order agree box, email, password, then company name, VAT id (unless the
        // local-authority box is ticked) and address for companies; a failing earlier check skips
        // the later ones.
        if (fragment.agreeCheckBox != null && fragment.agreeCheckBox.isChecked()) {
            // validate returns null when the box is valid and otherwise a message, so a null
            // result means the field passed.
            if (fragment.emailBox != null && fragment.emailBox.validate() == null) {
                if (fragment.passwordBox != null && fragment.passwordBox.validate() == null) {
                    if (fragment.isCompany) {
                        // For companies a ticked local-authority box replaces the VAT check; for
                        // example, with the box ticked and the VAT box empty the form still passes
                        // if name and address are valid.
                        if (fragment.companyNameBox != null && fragment.companyNameBox.validate() == null
                                && ((fragment.localAuthorityCheckBox != null && fragment.localAuthorityCheckBox.isChecked())
                                    || (fragment.vatIdBox != null && fragment.vatIdBox.validate() == null))
                                && fragment.addressView != null && fragment.addressView.isValid()) {
                            mayVerify = true;
                        }
                    }
                    else {
                        mayVerify = true;
                    }
                }
            }
        }

        if (mayVerify) {
            // From here until a result arrives the wait dialog is shown and idle is false.
            WaitDialogs.showWaitDialog(Strings.getString(R.string.userdata_waitDialog_verifying));
            fragment.idle = false;

            // The root locale keeps lowercasing independent of the device language, so the same
            // typed email always gives the same username.
            fragment.username = fragment.emailBox.getText().toLowerCase(Locale.ROOT);

            if (fragment.isCompany) {
                fragment.address = new Address();
                fragment.address.setStreetAddress(fragment.addressView.getStreetAddress());
                fragment.address.setNumber(fragment.addressView.getStreetNumber());
                fragment.address.setZipCode(fragment.addressView.getZipCode());
                fragment.address.setCity(fragment.addressView.getCity());
                fragment.address.setCountry(fragment.addressView.getCountry());
                fragment.companyName = fragment.companyNameBox.getText();
                // The null checks above passed only for the boxes actually used, so the VAT box is
                // read only when the local-authority box is unticked.
                fragment.vatId = fragment.localAuthorityCheckBox.isChecked() ? "" : fragment.vatIdBox.getText();
            }

            // The password is read now and handed to the token callback, because it is not stored
            // in a fragment field.
            final String password = fragment.passwordBox.getText();
            // With no client yet, the client is fetched first and its callback calls submit again,
            // which then takes the branch below.
            if (recaptchaClient == null) {
                final Task<RecaptchaTasksClient> recaptchaTasksClient = Recaptcha.getTasksClient(ApplicationContextProvider.instance, "YOUR_RECAPTCHA_SITE_KEY");
                recaptchaTasksClient.addOnCompleteListener(new ReCaptchaClientCallback(fragment));
            }
            else {
                // Requests a token for the sign-up action, and ReCaptchaCallback finishes the
                // account creation with it.
                final Task<String> tokenTask = recaptchaClient.executeTask(RecaptchaAction.SIGNUP);
                tokenTask.addOnCompleteListener(new ReCaptchaCallback(fragment, password));
            }
        }
    }

    /**
     * Snapshot of the form input that can be stored in TransientSettings and written back into a
     * new view of the fragment; it includes the typed password.
     */
    public static class UserDataFragmentData implements Serializable {
        private final boolean isLocalAuthority;
        private final String vatId;
        private final String companyName;
        private final String email;
        private final String password;
        private final String addressStreet;
        private final String addressStreetNumber;
        private final String addressZipCode;
        private final String addressCity;
        private final String addressCountry;

        public UserDataFragmentData(@NonNull final UserDataFragment fragment) {
            // Views that were never looked up, such as the company fields in personal mode, are
            // stored as false or empty strings.
            this.isLocalAuthority = fragment.localAuthorityCheckBox != null ? fragment.localAuthorityCheckBox.isChecked() : false;
            this.vatId = fragment.vatIdBox != null ? fragment.vatIdBox.getText() : "";
            this.companyName = fragment.companyNameBox != null ? fragment.companyNameBox.getText() : "";
            this.email = fragment.emailBox != null ? fragment.emailBox.getText() : "";
            this.password = fragment.passwordBox != null ? fragment.passwordBox.getText() : "";
            if (fragment.addressView != null) {
                this.addressStreet = fragment.addressView.getStreetAddress();
                this.addressStreetNumber = fragment.addressView.getStreetNumber();
                this.addressZipCode = fragment.addressView.getZipCode();
                this.addressCity = fragment.addressView.getCity();
                this.addressCountry = fragment.addressView.getCountry();
            }
            else {
                this.addressStreet = "";
                this.addressStreetNumber = "";
                this.addressZipCode = "";
                this.addressCity = "";
                this.addressCountry = "";
            }
        }

        /**
         * Writes only when the stored text differs from what the box shows; a null box or null
         * text leaves the box unchanged.
         */
        public static void setTextIfChanged(@Nullable final TextBox textBox, final String text) {
            if (textBox == null || text == null) {
                return;
            }

            final String editBoxText = textBox.getText();
            if (!StringUtil.equalsNullSafe(text, editBoxText)) {
                textBox.setText(text);
            }
        }

        public final void fillFragment(@Nullable final UserDataFragment fragment) {
            if (fragment == null) {
                return;
            }

            setTextIfChanged(fragment.vatIdBox, this.vatId);
            setTextIfChanged(fragment.emailBox, this.email);
            setTextIfChanged(fragment.passwordBox, this.password);
            setTextIfChanged(fragment.companyNameBox, this.companyName);

            if (fragment.addressView != null) {
                // Address fields are written without a change check, unlike the text boxes above.
                fragment.addressView.setStreetAddress(this.addressStreet);
                fragment.addressView.setStreetNumber(this.addressStreetNumber);
                fragment.addressView.setZipCode(this.addressZipCode);
                fragment.addressView.setCity(this.addressCity);
                fragment.addressView.setCountry(this.addressCountry);
            }

            if (fragment.localAuthorityCheckBox != null) {
                // Changing the checked state fires LocalAuthorityChangedListener, which hides or
                // shows the VAT box to match.
                fragment.localAuthorityCheckBox.setChecked(this.isLocalAuthority);
            }
        }
    }

    public static final class LocalAuthorityChangedListener extends WeakCompoundButtonOnCheckedChangeListener<UserDataFragment> {

        public LocalAuthorityChangedListener(@NonNull final UserDataFragment referant) {
            super(referant);
        }

        @Override
        public final void handleCheckedChanged(@NonNull final Object referent, final boolean isChecked) {
            // A ticked box hides the VAT box, and submit then skips VAT validation and sends an
            // empty VAT id.
            MiscUtil.setVisibilityByFlag(((UserDataFragment) referent).vatIdBox, !isChecked);
        }
    }

    public static final class AgreeChangedListener extends WeakCompoundButtonOnCheckedChangeListener<UserDataFragment> {

        public AgreeChangedListener(@NonNull final UserDataFragment referant) {
            super(referant);
        }

        @Override
        public final void handleCheckedChanged(@NonNull final Object referentObject, final boolean isChecked) {
            final UserDataFragment referent = (UserDataFragment) referentObject;
            // Only hides the agreement error; unticking does not show it again, since submit alone
            // makes it visible.
            if (isChecked && referent.agreeErrorView != null && referent.agreeErrorView.getVisibility() != View.INVISIBLE) {
                referent.agreeErrorView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static final class CreateClickListener extends WeakOnClickListener {

        public CreateClickListener(@NonNull final UserDataFragment referant) {
            super(referant);
        }

        @Override
        public final void onViewClicked(@NonNull View clickedView, @Nullable Object referent) {
            // A null referent means the fragment is gone, so the click is ignored.
            if (referent == null) {
                return;
            }
            final UserDataFragment fragment = (UserDataFragment) referent;
            final int id = clickedView.getId();
            if (id == R.id.btnCreateAccount) {
                submit(fragment);
            }
            else if (id == R.id.lnkSignIn) {
                fragment.postInteraction("LandingPage");
            }
            else if (id == R.id.lnkTermsLink) {
                // The draft is saved before opening the terms page so the input is restored when
                // the user comes back.
                final UserDataFragmentData data = new UserDataFragmentData(fragment);
                TransientSettings.putForFragment(fragment, fragment.isCompany ? "COMPANY" : "PERSONAL", data);
                fragment.postInteraction("TermsConditions");
            }
        }
    }

    public static final class CloseEditorActionListener extends DisposableCallback<UserDataFragment> implements TextBox.OnEditorActionListener {

        public CloseEditorActionListener(@NonNull final UserDataFragment referant) {
            super(referant);
        }

        @Override
        public final boolean onImeAction(@NonNull final TextBox textBox, final int actionID) {
            // Only the done action hides the keyboard and submits; true is returned for every
            // action, so the text box takes no further default handling.
            if (actionID == EditorInfo.IME_ACTION_DONE) {
                final UserDataFragment fragment = this.getReferent();
                if (fragment != null) {
                    fragment.hideKeyboardFor(textBox);
                    UserDataFragment.submit(fragment);
                }
            }

            return true;
        }
    }

    public static final class PasswordValidationRule implements Validation {
        /**
         * Holds the lowercase letters, uppercase letters and digits together; a character outside
         * this list counts as special.
         */
        public static final ArrayList charClasses;

        static {
            charClasses = CollectionsUtil.concat(StringUtil.getLowerCaseLetters(), StringUtil.getUpperCaseLetters(), StringUtil.getDigits());
        }

        @Nullable
        @Override
        public final String validate(@Nullable final Object value) throws ValidationException {
            // Returns null for a valid password and otherwise the message for the first failed
            // check; checks run in order digit, mixed case, special character.
            final String text = (String)value;
            if (text == null) {
                // A null value is treated as a validation error rather than a message.
                throw new ValidationException();
            }

            if (!StringUtil.containsAnyChar(text, StringUtil.getDigits())) {
                return Strings.getString(R.string.userdata_txbPass_number_validaton);
            }

            final boolean hasLowerChars = StringUtil.containsAnyChar(text, StringUtil.getLowerCaseLetters());
            final boolean hasUpperChars = StringUtil.containsAnyChar(text, StringUtil.getUpperCaseLetters());
            // Both cases are needed; for example "abc1234" passes the digit check but fails here.
            if (!(hasLowerChars && hasUpperChars)) {
                return Strings.getString(R.string.userdata_txbPass_mixedChars_validaton);
            }

            final ArrayList<Character> chars = CollectionsUtil.toCharacterList(text.toCharArray());
            // If removing all letters and digits leaves nothing, there is no special character;
            // for example "Abc1234" fails here while "Abc123!" passes.
            if (CollectionsUtil.exceptList(chars, charClasses).isEmpty()) {
                return Strings.getString(R.string.userdata_txbPass_specialChars_validaton);
            }

            return null;
        }
    }

    /**
     * Waits for the reCAPTCHA client fetch started by submit and then runs submit again on the UI
     * thread.
     */
    public static final class ReCaptchaClientCallback extends WeakRunnable implements OnCompleteListener<RecaptchaTasksClient> {

        public ReCaptchaClientCallback(@NonNull final UserDataFragment referent) {
            super(referent);
        }

        @Override
        public final void runWith(@NonNull final Object referent) {
            final UserDataFragment fragment = (UserDataFragment) referent;
            submit(fragment);
        }

        @Override
        public final void onComplete(@NonNull Task<RecaptchaTasksClient> task) {
            final UserDataFragment fragment = (UserDataFragment) this.getReferent();
            if (fragment == null) {
                return;
            }

            // Cancelled or unfinished fetch: the wait dialog closes and the fragment becomes idle
            // again with no message.
            if (!task.isComplete() || task.isCanceled()) {
                fragment.dismissWaitDialog();
                fragment.idle = true;
                this.dispose();
                return;
            }

            if (!task.isSuccessful()) {
                Throwable failedToInit = task.getException();
                if (failedToInit == null) {
                    // A failed task without an exception still gets a message for the dialog.
                    failedToInit = new RuntimeException("reCaptcha init failed");
                }

                fragment.dismissWaitDialog();
                showResultDialog(fragment, fragment.getString(R.string.userdata_failed_dialog_title), failedToInit.getMessage(), false);
                fragment.idle = true;
                this.dispose();
                return;
            }

            // Stored in the static field before submit is run again, so the repeated submit does
            // not start another fetch.
            UserDataFragment.recaptchaClient = task.getResult();
            fragment.runOnUiThread(this);
        }
    }

    /**
     * Receives the reCAPTCHA token and starts account creation; it is disposed at the end of every
     * path, so it acts only once.
     */
    public static final class ReCaptchaCallback extends DisposableCallback<UserDataFragment> implements OnCompleteListener<String> {
        /**
         * Kept here because the password is not stored on the fragment.
         */
        public final String password;

        public ReCaptchaCallback(@NonNull final UserDataFragment referent, @NonNull final String password) {
            super(referent);
            this.password = password;
        }

        @Override
        public final void onComplete(@NonNull final Task<String> task) {
            final UserDataFragment fragment = this.getReferent();
            if (fragment == null) {
                this.dispose();
                return;
            }

            // A cancelled token request just ends the wait without a message, unlike a failure,
            // which shows the error text.
            if (!task.isComplete() || task.isCanceled()) {
                fragment.dismissWaitDialog();
                fragment.idle = true;
            }
            else if (!task.isSuccessful()) {
                Throwable t = task.getException();
                if (t == null) {
                    t = new RuntimeException("reCaptcha failed");
                }

                fragment.dismissWaitDialog();
                showResultDialog(fragment, fragment.getString(R.string.userdata_failed_dialog_title), t.getMessage(), false);
                fragment.idle = true;
            }
            else {
                final String result = task.getResult();
                // The user pool client id and the username make up the delivery details that the
                // confirmation step uses later.
                final String appClientID = UserPoolHelper.getUserPool().pool.getClientId();
                final UserCodeDeliveryDetails deliveryDetails = new UserCodeDeliveryDetails(fragment.username, appClientID);
                deliveryDetails.setDest(fragment.username);

                if (fragment.isCompany) {
                    // Company details carry the name, VAT id and address that submit copied;
                    // personal sign-ups pass only the delivery details.
                    fragment.creationDetails = new CreationDetails(deliveryDetails, fragment.username, fragment.companyName, fragment.vatId, fragment.address);
                } else {
                    fragment.creationDetails = new CreationDetails(deliveryDetails);
                }

                if (fragment.aggregationController == null) {
                    fragment.aggregationController = new AggregationController();
                }

                // Any callback left from an earlier attempt is disposed before the new one
                // replaces it, so only the newest request reaches this fragment.
                if (fragment.createAccountCallback != null) {
                    fragment.createAccountCallback.dispose();
                    fragment.createAccountCallback = null;
                }

                fragment.createAccountCallback = new CreateLupusAccountCallback(fragment, fragment.creationDetails);

                if (fragment.isCompany) {
                    final Company company = fragment.creationDetails.buildCompany();
                    // Without a company or a username the request is not sent; the wait ends
                    // without a message.
                    if (company != null && StringUtil.hasText(fragment.username)) {
                        fragment.aggregationController.createAccountData(fragment.username, this.password, Strings.getCurrentLocale(), company, result, fragment.createAccountCallback);
                    } else {
                        fragment.idle = true;
                        WaitDialogs.dismissWaitDialog();
                    }
                }
                else {
                    if (StringUtil.hasText(fragment.username)) {
                        fragment.aggregationController.createAccountData(fragment.username, this.password, Strings.getCurrentLocale(), result, fragment.createAccountCallback);
                    } else {
                        fragment.idle = true;
                        WaitDialogs.dismissWaitDialog();
                    }
                }
            }

            this.dispose();
        }
    }

    /**
     * One listener is shared by all result dialogs of a fragment, so navigateOnDismiss always
     * holds the value given to the latest showResultDialog call.
     */
    public static final class UserDialogOnClickListener extends DisposableCallback<UserDataFragment> implements DialogInterface.OnClickListener {
        public boolean navigateOnDismiss = false;

        public UserDialogOnClickListener(@NonNull final UserDataFragment referant) {
            super(referant);
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            final UserDataFragment fragment = getReferent();

            if (fragment != null) {
                // Errors while dismissing are ignored so that navigation below still happens.
                if (fragment.dialog != null) {
                    try {
                        fragment.dialog.dismiss();
                    }
                    catch (final Exception e) {
                        // don't care
                    }
                }

                if (this.navigateOnDismiss) {
                    fragment.postInteraction("LandingPage");
                }
            }
        }
    }

    /**
     * Shows a non-cancelable dialog whose only button is OK, and with navigate set, closing it
     * goes to the landing page; nothing is shown when the fragment has no activity.
     */
    public static void showResultDialog(@NonNull final UserDataFragment fragment, String title, String message, final boolean navigate) {
        final FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity != null) {
            if (fragment.dialogClickListener == null) {
                fragment.dialogClickListener = new UserDialogOnClickListener(fragment);
            }

            fragment.dialogClickListener.navigateOnDismiss = navigate;

            final AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNeutralButton("OK", fragment.dialogClickListener);
            // Stored so that onDestroyView and the OK handler can dismiss it.
            fragment.dialog = builder.create();
            fragment.dialog.show();
        }
    }

    /**
     * Receives the result of the account-creation request and either confirms success, moves on to
     * code confirmation or shows the error.
     */
    public static final class CreateLupusAccountCallback extends WeakResponseCallback {
        /**
         * Kept apart from the fragment field so that onFailure can put back the details of this
         * very request.
         */
        public final CreationDetails creationDetails;

        public CreateLupusAccountCallback(@NonNull final UserDataFragment referant, @NonNull final CreationDetails creationDetails) {
            super(referant);

            this.creationDetails = creationDetails;
        }

        @Override
        public final void onSuccess(int responseID, @Nullable Response response, @Nullable Object referant) {
            final CreateAccountDataResponse accountDataResponse = (CreateAccountDataResponse) response;
            final UserDataFragment fragment = (UserDataFragment) referant;
            // A missing fragment or response leaves the wait dialog and idle flag untouched.
            if (fragment != null && accountDataResponse != null) {
                WaitDialogs.dismissWaitDialog();
                fragment.idle = true;

                // The confirmed flag is reset and the username from the response is stored before
                // the flag is read.
                creationDetails.resetUserConfirmed();
                creationDetails.setCognitoUsername(accountDataResponse.getCognitoUsername());

                if (creationDetails.isUserConfirmed()) {
                    // The success text is the username followed by the success body string, and
                    // navigate is true, so OK leads to the landing page.
                    showResultDialog(fragment, fragment.getString(R.string.userdata_success_dialog_title), fragment.username + fragment.getString(R.string.userdata_success_dialog_body), true);
                }
                else {
                    final UserCodeDeliveryDetails deliverDetails = creationDetails.getDeliveryDetails();
                    // The confirmation screen gets the delivery details and is told to go to the
                    // landing page when it finishes.
                    deliverDetails.setSuccessAction("LandingPage");
                    fragment.postInteractionWithParameter(deliverDetails, "ConfirmUser");
                }
            }
        }

        @Override
        public final void onFailure(@NonNull Throwable cause, @Nullable Object referant, int responseID) {
            final UserDataFragment fragment = (UserDataFragment) referant;
            if (fragment != null) {
                // restore the account details
                fragment.creationDetails = creationDetails;
                WaitDialogs.dismissWaitDialog();
                // The exception's message becomes the dialog text as it is, and it may be null.
                final String errorMessage = cause.getMessage();
                showResultDialog(fragment, fragment.getString(R.string.userdata_failed_dialog_title), errorMessage, false);
                fragment.idle = true;
            }
        }
    }
}
