/*
 * Drives the account flows end to end under Robolectric, each test from a fresh launch: a shared
 * Start receives text steps that type into and tap views by id or by shown text, and results are
 * checked through Start.find, Start.texts and UserPoolHelper's session. launch and signIn build
 * the common opening, and the test watcher prints the screen texts when a test fails. newUser
 * makes a confirmed account outside the UI, with an HTTP POST and then the user pool's
 * confirmSignUp; tests that use it finish the activity afterwards and sign in through the screens.
 * The tests share process state, so the language test switches back to English before it ends.
 */
package de.quadato.smokerapp.fragments;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import de.quadato.common.application.AppSettings;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.Start;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;
import de.quadato.smokerapp.fragments.signin.SignInFragment;
import de.quadato.views.videoview.TextureVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account jobs (sign-in, sign-up, profile) run from the start, on input typed into the screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * Text shown only once the dashboard has loaded; it closes every sign-in, so a sign-in that
     * fails stops at this step.
     */
    static final String DASHBOARD = "until Choose how your buildings are shown";

    /**
     * JUnit creates a new instance for each test, so each test drives its own Start.
     */
    final Start start = new Start();

    @Rule
    public final TestWatcher shown = new TestWatcher() {
        @Override
        protected void failed(Throwable e, Description description) {
            // A test can fail before launch sets an activity, and then there are no screen texts
            // to print.
            if (start.activity != null)
                System.out.println(description.getMethodName() + " failed on:\n" + start.texts());
        }
    };

    /** The user leaves the app after each job (see Start.leave: the next start's sign-out would otherwise cancel a pile of alarm loads, each asking for a restart). */
    @After
    public void leave() {
        start.leave();
    }

    /** Launches the app and accepts the terms where they show (they show once per JVM: the app keeps its settings in statics). */
    void launch() throws Exception {
        start.launch();
        if (start.find("btnAccept") != null)
            start.steps("tap btnAccept", "wait 3");
        if (start.find("btlPersonal") != null) // the first start after the terms offers the sign-up once
            start.steps("tap lnkSignIn", "until txbUserId");
    }

    /**
     * The extra steps run after the credentials are typed and before the login tap, so options
     * such as remember-me are set first.
     */
    void signIn(String email, String password, String... more) throws Exception {
        launch();
        start.steps("type txbUserId = " + email, "type txbPass = " + password);
        start.steps(more);
        start.steps("tap btnLogin", DASHBOARD);
    }

    @Test
    public void rememberMeSignsInAgainOnTheNextStartUntilSignOut() throws Exception {
        signIn("demo@example.com", "Demo-Passw0rd1", "tap chkRememberMe");
        start.steps("wait 3");
        // Finishing the activity and launching again stands for the next start; with remember-me
        // ticked the dashboard must appear without any typing.
        start.activity.finish();
        start.launch();
        start.steps(DASHBOARD);
        profileAction("Sign out");
        start.steps("until txbUserId");
        // After sign-out a new start must stop at the login button, which shows that the
        // remembered credentials were dropped.
        start.activity.finish();
        start.launch();
        start.steps("wait 5");
        assertNotNull(start.find("btnLogin"));
    }

    @Test
    public void aUserWithMfaSignsInWithTheCodeSentToThem() throws Exception {
        launch();
        // The sign-in fragment is looked up while it is still visible; the reference stays usable
        // after the dashboard replaces it, for the check at the end.
        final TextureVideoView video = AdminJobsTest.shown(start, SignInFragment.class).videoView;
        start.steps("type txbUserId = mfa@example.com", "type txbPass = Mfa-Passw0rd1", "tap btnLogin", "until textBox");
        // The correct password alone gives no session while the code is still outstanding.
        assertNull(UserPoolHelper.getSession());
        start.steps("type textBox = code:mfa@example.com", "tap btnValidationIcon", DASHBOARD);
        assertNull(video.mediaPlayer); // the sign-in screen's video player is released with the screen
    }

    @Test
    public void aWrongPasswordShowsTheForgotPasswordLink() throws Exception {
        launch();
        // No view is awaited by name here, so a fixed wait lets the failed login settle before the
        // link is looked for.
        start.steps("type txbUserId = demo@example.com", "type txbPass = Wrong-Passw0rd9", "tap btnLogin", "wait 3");
        assertNotNull(start.find("lnkForgotPassword"));
        assertNull(UserPoolHelper.getSession());
    }

    @Test
    public void registerAndConfirmANewUser() throws Exception {
        // nanoTime makes the address differ on every run, so sign-up never meets an account from
        // an earlier run.
        String email = "new" + System.nanoTime() + "@example.com";
        launch();
        // An empty, then a malformed e-mail: its rule's message shows once the user leaves the box, and nothing is sent.
        // The user finds the boxes by their hints.
        start.steps("tap btnSignup", "tap btlPersonal", "type E-mail = ", "type Password = New-Passw0rd1");
        // The empty-field message can only show once focus has left the e-mail box, which typing
        // into the password box does.
        assertTrue(start.texts().contains(start.activity.getString(R.string.userdata_txbEmail_nonEmpty_validation)));
        start.steps("type txbEmail = new.user-at-example.com", "type txbPass = New-Passw0rd1", "tap chkAgree",
                "tap btnCreateAccount", "wait 1");
        assertTrue(start.texts().contains(start.activity.getString(R.string.userdata_txbEmail_email_validation)));
        // The malformed address must not get as far as the confirmation step.
        assertNull(start.find("txbConfirmationCode"));
        start.steps("type txbEmail = " + email, "type txbPass = New-Passw0rd1", "tap btnCreateAccount", "until txbConfirmationCode");
        start.steps("type txbConfirmationCode = code:" + email, "tap btnSendConfirmation", "until OK", "tap OK");
        start.steps("until txbUserId", "type txbUserId = " + email, "type txbPass = New-Passw0rd1", "tap btnLogin",
                DASHBOARD);
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatSignsIn() throws Exception {
        launch();
        String email = newUser("Old-Passw0rd1");
        // A wrong password comes first because the forgot-password link shows only after a failed
        // login.
        start.steps("type txbUserId = " + email, "type txbPass = Wrong-Passw0rd9", "tap btnLogin", "wait 3",
                "tap lnkForgotPassword", "until txbCode", "tap OK");
        start.steps("type txbCode = code:" + email, "type txbNewPass1 = Reset-Passw0rd2",
                "type txbNewPass2 = Reset-Passw0rd2", "tap btnSetNewPassword", "until Sign in", "tap Sign in", "until txbUserId",
                "type txbUserId = " + email, "type txbPass = Reset-Passw0rd2", "tap btnLogin", DASHBOARD);
    }

    @Test
    public void changePasswordSignsInWithTheNewOne() throws Exception {
        // The app is launched before newUser and finished right after, so signIn's launch starts
        // it again with the new account already confirmed.
        start.launch();
        String email = newUser("Old-Passw0rd1");
        start.activity.finish();
        signIn(email, "Old-Passw0rd1");
        profileAction("Manage profile");
        start.steps("until txbCurrentPassword", "type txbCurrentPassword = Old-Passw0rd1",
                "type txbNewPassword1 = Changed-Passw0rd3", "type txbNewPassword2 = Changed-Passw0rd3", "tap btnSave",
                "wait 3", "tap OK", DASHBOARD);
        profileAction("Sign out");
        start.steps("until txbUserId", "type txbUserId = " + email, "type txbPass = Changed-Passw0rd3", "tap btnLogin", DASHBOARD);
    }

    @Test
    public void deleteAccountRemovesTheUser() throws Exception {
        start.launch();
        String email = newUser("Old-Passw0rd1");
        start.activity.finish();
        signIn(email, "Old-Passw0rd1");
        profileAction("Manage profile");
        start.steps("until txbCurrentPassword", "tap lnkDeleteAccount", "tap Delete");
        start.steps("until txbUserId");
        start.steps("type txbUserId = " + email, "type txbPass = Old-Passw0rd1", "tap btnLogin", "wait 3");
        // The old credentials must no longer reach the dashboard once the account is deleted.
        assertFalse(start.texts().contains("Choose how your buildings are shown"));
    }

    @Test
    public void personalInfoIsSavedToTheProfile() throws Exception {
        start.launch();
        String email = newUser("Old-Passw0rd1");
        start.activity.finish();
        signIn(email, "Old-Passw0rd1");
        profileAction("Edit personal details");
        start.steps("until txbFirstName", "type txbFirstName = Erika", "type txbLastName = Mustermann", "tap btnSave",
                DASHBOARD);
        profileAction("Edit personal details");
        start.steps("until txbFirstName", "wait 2");
        // Reopening the form and finding the last name shows that it came back from the profile
        // and was not just left on screen.
        assertTrue(start.texts().contains("Mustermann"));
    }

    @Test
    public void anEmptyLastNameNextToAFirstNameIsNotSaved() throws Exception {
        start.launch();
        String email = newUser("Old-Passw0rd1");
        start.activity.finish();
        signIn(email, "Old-Passw0rd1");
        profileAction("Edit personal details");
        start.steps("until txbFirstName", "type txbFirstName = Erika", "type txbLastName = ", "tap btnSave", "wait 2");
        assertNotNull(start.find("txbLastName")); // the screen stays, showing the last name box's error
        assertTrue(start.texts().contains("Last name is required"));
    }

    @Test
    public void aLanguageChosenInPersonalInfoBecomesTheAppLanguage() throws Exception {
        signIn("demo@example.com", "Demo-Passw0rd1");
        chooseLanguage("eesti"); // the list's last row
        // Both the app setting and the JVM default locale must follow the choice.
        assertEquals("et", AppSettings.getLocale().getLanguage());
        assertEquals("et", Locale.getDefault().getLanguage());
        assertTrue(start.texts().contains("Paanid")); // the dashboard's tiles view mode, in Estonian
        String form = chooseLanguage("English"); // back, for the tests after this one
        assertTrue(form, form.contains("Salvesta")); // the form's Save button, in Estonian
        assertEquals("en", AppSettings.getLocale().getLanguage());
    }

    /** The texts of the personal details form, as they showed before the language changed. */
    String chooseLanguage(String language) throws Exception {
        profileAction(start.activity.getString(R.string.profile_action_edit_personal_info)); // in the app's language
        start.steps("until txbFirstName", "wait 2");
        // The texts are taken before the spinner changes, so when switching back to English the
        // returned form is still in Estonian.
        String form = start.texts();
        start.steps("touch spnLanguage", "tap " + language);
        // The wait uses a view id instead of DASHBOARD because that text is English and would
        // never show in another language.
        start.steps("tap btnSave", "until btnDashboardAdd");
        return form;
    }

    @Test
    public void companyInfoIsSavedToTheCompany() throws Exception {
        signIn("demo@example.com", "Demo-Passw0rd1");
        profileAction("Edit company details");
        // A name unique to this run means a value saved by an earlier run cannot satisfy the
        // check.
        String name = "Rauchmelder " + System.nanoTime();
        start.steps("until txbCompanyName", "wait 2", "type txbCompanyName = " + name, "tap btnSave", DASHBOARD);
        profileAction("Edit company details");
        start.steps("until txbCompanyName", "wait 2");
        assertTrue(start.texts().contains(name));
    }

    @Test
    public void legalPagesShowFromTheSignInScreen() throws Exception {
        launch();
        start.steps("tap lnkTermsLink", "until webView", "back", "until txbUserId", "tap lnkPrivacyLink",
                "until lnkBack", "tap lnkBack", "until txbUserId", "tap lnkImpressumLink", "until lnkBack");
        // The last legal page has replaced the sign-in form, so its user box is gone.
        assertNull(start.find("txbUserId"));
    }

    /** Opens the dashboard header's profile popup and picks an entry. */
    void profileAction(String text) throws Exception {
        start.steps("tap btnProfile", "tap " + text);
    }

    /** A new confirmed user with an account, made as sign-up does: the gateway's create_account, then the code. */
    static String newUser(String password) throws Exception {
        // The address is unique per call, like in the sign-up test.
        String email = "user" + System.nanoTime() + "@example.com";
        HttpURLConnection c = (HttpURLConnection) new URL("https://gateway-prd.example/api/v1/create_account?skipJwt=true")
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The JSON is built by concatenation with no escaping, so email and password must not
            // contain quotes or backslashes.
            out.write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\",\"locale\":\"en\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails here, before confirmation is tried.
        assertEquals(200, c.getResponseCode());
        // A one-element array lets the anonymous handler hand the error back to this method.
        Exception[] failure = new Exception[1];
        // The non-background confirmSignUp of the Cognito SDK calls the handler before it returns,
        // so failure is already set when it is checked below; false is its forced-alias-creation
        // flag.
        UserPoolHelper.getUserPool().getUser(email).confirmSignUp(Start.mailedCode(email), false, new GenericHandler() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
                failure[0] = e;
            }
        });
        // A rejected code fails the test with the user pool's own exception.
        if (failure[0] != null)
            throw failure[0];
        return email;
    }
}
