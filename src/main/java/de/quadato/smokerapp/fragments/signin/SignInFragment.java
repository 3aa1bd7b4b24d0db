/*
 * Drives the sign-in screen for a Cognito user pool. onCreate reads the fragment arguments,
 * onViewCreated binds the text boxes, buttons, spinners and links to listener objects kept in
 * fields, onStart signs out any current user and may restore stored credentials before starting
 * the background video, and onDestroyView disposes every listener again. A sign-in runs one of two
 * ways: signIn hands an AppAuthenticationHandler to getSessionInBackground, while SignInTask
 * refreshes a stored user's session on an executor. Both store the ID token in
 * IoTController.userId and post "Dashboard" when they succeed. State is shared through the static
 * devMode flag, the auto-login flags in AppSettings and the user pool, and the user id held by
 * UserPoolHelper.
 */
package de.quadato.smokerapp.fragments.signin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;

import de.quadato.common.application.AppSettings;
import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.application.Realm;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialogs;
import de.quadato.common.security.permission.AppPermissions;
import de.quadato.common.settings.TransientSettings;
import de.quadato.common.threading.Async;
import de.quadato.common.threading.Executors;
import de.quadato.common.threading.WeakHandler;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.SimpleAsyncTask;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.DebugUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.IoTController;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.LocaleItem;
import de.quadato.smokerapp.core.api.events.ChangeLanguageEvent;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.userpool.OnMfaHandler;
import de.quadato.smokerapp.core.userpool.User;
import de.quadato.smokerapp.core.userpool.UserCodeDeliveryDetails;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;
import de.quadato.smokerapp.databinding.LoginScreenBinding;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.customspinner.CustomSpinner;
import de.quadato.views.customspinner.OnSpinnerItemSelectedListener;
import de.quadato.views.customspinner.SpinnerTextFormatter;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;
import de.quadato.views.videoview.MediaPlayerListener;
import de.quadato.views.videoview.ScaleType;
import de.quadato.views.videoview.State;
import de.quadato.views.videoview.TextureVideoView;
import de.quadato.views.videoviewpreview.VideoViewPreview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;

import unnamed.DeferredActionRunnable;
import unnamed.ReloadEventRunnable;

public final class SignInFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance; TimedClickListener can switch it on at runtime.
     * When set, it keeps the empty-username case from turning auto-login off, and it lets
     * restoreCredentials fill the fields without signing in. It also lets signIn reuse the stored
     * user's credentials when the typed id matches.
     */
    public static boolean devMode = MiscUtil.isTestFairyPresent();

    public CheckBox rememberMeBox;

    public LinkTextView forgotPasswordLink;

    public TextBox passwordBox;

    public TextBox usernameBox;

    public TextureVideoView     videoView;
    public VideoViewPreview     videoPreview;
    public AppAuthenticationHandler   authHandler;
    public CloseEditorActionListener  editorActionListener;
    public ForgotPasswordClickListener forgotPasswordListener;
    public LinkClickListener          linkListener;
    public LoginClickListener         loginListener;
    public OnLanguageSelectedListener languageListener;
    /**
     * Read from the PREVENT_AUTO_LOGIN argument; outside dev mode it stops onStart and
     * restoreCredentials from starting a sign-in on their own.
     */
    public boolean                    preventAutoLogin;
    /**
     * Set in onCreate; it suppresses restoreCredentials in onStart and the saving of the
     * remember-me state in onPause.
     */
    public boolean                    firstRun;
    public boolean                    usernameEmpty;
    /**
     * Set by VideoViewListener.onVideoPrepared, so later onStart calls just resume the prepared
     * player instead of loading the video again.
     */
    public boolean                    videoFinished;
    public OnRealmSelectedListener    realmListener;
    public String                     username;
    public Realm                      realm;
    public SignUpClickListener        signUpListener;
    public TimedClickListener         timedClickListener;
    public VideoViewListener          videoViewListener;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 1178 re-run the permission check; every other result goes
        // no further than the superclass.
        if (requestCode == 1178) {
            DebugUtil.checkRequestedPermissions();
        }
    }

    @Override
    public final void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any existing view model is logged out before the arguments are read, so the screen
        // starts without a logged-in model.
        if (ViewModel.instance != null) {
            ViewModel.instance.logout();
        }

        Bundle args = getArguments();

        if (args != null) {
            username           = args.getString("USERNAME");
            preventAutoLogin   = args.getBoolean("PREVENT_AUTO_LOGIN");
        }

        // True only when BaseFragment.sHandlesBack is set and no USERNAME argument was given, e.g.
        // a first start without arguments.
        firstRun = BaseFragment.sHandlesBack && (username == null);

        // Compares with the empty string without failing on a null username, so only an explicitly
        // empty USERNAME argument sets this flag.
        usernameEmpty = StringUtil.equalsNullSafe(username, "");

        // Outside dev mode, an empty username turns auto-login off in AppSettings and in the user
        // pool, and onStart then skips restoreCredentials.
        if (usernameEmpty && !devMode) {
            AppSettings.setAutoLogin(false);
            UserPoolHelper.getUserPool().setAutoLogin(false);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public final android.view.View onCreateView(final @NonNull LayoutInflater inflater, final @Nullable ViewGroup parent,
                                          final @Nullable Bundle
                                                  savedInstanceState) {
        // Inflated through data binding with no parent and attachToRoot false, which is why
        // InflateParams is suppressed; setting the lifecycle owner ties the binding's observers to
        // this fragment.
        LoginScreenBinding  loginScreenBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
            R.layout.login_screen, null, false);
        loginScreenBinding.setLifecycleOwner(this);
        return loginScreenBinding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // Each listener is disposed and its field cleared before super.onDestroyView, releasing
        // its hold on the fragment; onViewCreated and onStart create new listeners for the next
        // view.
        if (linkListener != null) {
            linkListener.dispose();
            linkListener = null;
        }

        if (loginListener != null) {
            loginListener.dispose();
            loginListener = null;
        }

        if (signUpListener != null) {
            signUpListener.dispose();
            signUpListener = null;
        }

        if (forgotPasswordListener != null) {
            forgotPasswordListener.dispose();
            forgotPasswordListener = null;
        }

        if (authHandler != null) {
            authHandler.dispose();
            authHandler = null;
        }

        if (languageListener != null) {
            languageListener.dispose();
            languageListener = null;
        }

        if (editorActionListener != null) {
            editorActionListener.dispose();
            editorActionListener = null;
        }

        if (realmListener != null) {
            realmListener.dispose();
            realmListener = null;
        }

        if (timedClickListener != null) {
            timedClickListener.dispose();
            timedClickListener = null;
        }

        if (videoViewListener != null) {
            videoViewListener.dispose();
            videoViewListener = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        if (videoView != null) {
            videoView.pause();
        }

        // The remember-me choice is saved only while the splash is visible and this is not the
        // first run; the user pool's flag follows AppSettings only when sHandlesBack is set.
        if (sSplashVisible && !firstRun) {
            if (rememberMeBox != null) {
                AppSettings.setAutoLogin(rememberMeBox.isChecked());
            }

            if (BaseFragment.sHandlesBack) {
                UserPoolHelper.getUserPool().setAutoLogin(AppSettings.isAutoLogin());
            }
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        DebugUtil.checkRequestedPermissions();

        // The first resume that finds no global flag stores TRUE and requests every missing
        // permission; later resumes only call the rationale request for the same permission list.
        boolean forcedRequest = (Boolean) TransientSettings.getForcedPermissionRequest(Boolean.FALSE);

        if (!forcedRequest) {
            TransientSettings.putGlobal(Boolean.TRUE, "FORCED_PERMISSION_REQUEST");
            AppPermissions.requestMissingPermissions(this, AppPermissions.getRequestedPermissions(this));
        } else {
            AppPermissions.requestRationalePermissions(this, AppPermissions.getRequestedPermissions(this));
        }

        // Defaults to true, so the link shows until a successful sign-in writes false; failed
        // sign-ins write true again.
        boolean showForgotPassword = AppSettings.preferences.getBoolean("ShowForgotPassword", true);
        setForgotPasswordVisible(showForgotPassword);

        // Restarts only a player that onPause left in the Paused state; a stopped or unprepared
        // player is handled by onStart instead.
        if ((videoView != null) && (videoView.state == State.Paused)) {
            videoView.play();
        }
    }

    @Override
    public final void onStart() {
        // Cached company and personal data are removed, and any current user is signed out before
        // super.onStart, so each visit begins signed out.
        TransientSettings.removeUserData("COMPANY");
        TransientSettings.removeUserData("PERSONAL");

        if (UserPoolHelper.getCurrentUser() != null) {
            UserPoolHelper.signOut();
        }

        super.onStart();

        // With an empty username outside dev mode, only the given username is shown. Otherwise,
        // unless this is the first run, the stored credentials are restored.
        if (usernameEmpty && !devMode) {
            if ((username != null) && (usernameBox != null)) {
                usernameBox.setText(username);
            }
        } else {
            if (!firstRun) {
                OnMfaHandler mfaHandler = getMfaHandler();

                // Restores only when no MFA handler is ready to take over and auto-login is not
                // prevented. Example: preventAutoLogin true with devMode false skips the restore;
                // with devMode true it restores anyway.
                if (((mfaHandler == null) || !mfaHandler.canHandle()) && (!preventAutoLogin || devMode)) {
                    restoreCredentials();
                }
            }
        }

        super.dismissWaitDialog();

        if (videoView != null) {
            // Before the first prepare, the preview image covers the view until
            // VideoViewListener.onFirstFrame hides it. Once the video has been prepared, the
            // preview is hidden and playback simply restarts.
            if (!videoFinished) {
                // A screen narrower than 16:9 fits the video vertically in landscape as well; in
                // portrait it always fits vertically.
                videoView.setScaleType(isNarrowScreen()
                                       ? ScaleType.FitVertical
                                       : ScaleType.Fit);
                videoView.setScaleTypePortrait(ScaleType.FitVertical);

                VideoViewPreview preview = videoPreview;

                if (preview != null) {
                    preview.setScaleType(videoView);
                    preview.setVisibility(View.VISIBLE);
                }

                videoViewListener = new VideoViewListener(this);
                videoView.setListener(videoViewListener);

                // The video is addressed as an android.resource URI built from the app's package
                // name and a fixed resource id.
                Uri videoUri = Uri.parse("android.resource://" +
                                         ApplicationContextProvider.getAppContext().getPackageName() +
                                         "/2131755012");

                Context context = getContext();
                // The player is reset first because a MediaPlayer accepts a data source only in
                // its idle state. Preparation is asynchronous and ends in
                // VideoViewListener.onVideoPrepared.
                videoView.resetPlayer();

                // An IOException from setDataSource ends the setup here: the player stays
                // unprepared and the preview stays visible.
                try {
                    videoView.mediaPlayer.setDataSource(context, videoUri);
                    videoView.dataSourceSet = true;
                    videoView.prepareAsyncWithListeners();
                } catch (IOException e) {
                    e.getMessage();
                }
            } else {
                View preview = videoPreview;

                if (preview != null) {
                    preview.setVisibility(View.GONE);
                }

                videoView.play();
            }
        } else {
            // Without a video view, the preview image is scaled the same way and stays visible as
            // a still background.
            VideoViewPreview preview = videoPreview;

            if (preview != null) {
                videoPreview.setScaleType(isNarrowScreen()
                                          ? ScaleType.FitVertical
                                          : ScaleType.Fit);
                preview.setScaleTypePortrait(ScaleType.FitVertical);
                preview.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onStop() {
        // Stopping here pairs with onStart, which prepares the video again unless videoFinished is
        // already set.
        if (videoView != null) {
            videoView.stop();
        }

        super.onStop();
    }

    @Override
    public final void onViewCreated(final @NonNull View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The username must be non-empty and an email address, and the password must be non-empty.
        // Both are checked when focus leaves the box and on explicit validate() calls, such as
        // those in signIn.
        usernameBox = view.findViewById(R.id.txbUserId);

        if (usernameBox != null) {
            TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.signin_txbUser_nonEmpty_validation,
                    ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            builder.email(R.string.signin_txbUser_email_validation,
                    ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            usernameBox.addValidations(builder.rules);
        }

        passwordBox = view.findViewById(R.id.txbPass);

        if (passwordBox != null) {
            TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.signin_txbPass_nonEmpty_validation,
                    ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            passwordBox.addValidations(builder.rules);
            // Pressing Done on the password keyboard goes through CloseEditorActionListener into
            // signIn.
            editorActionListener = new CloseEditorActionListener(this);
            passwordBox.setOnEditorActionListener(editorActionListener);
        }

        // AppSettings is the source of the auto-login flag; the user pool is updated only when its
        // flag differs.
        boolean autoLogin = AppSettings.isAutoLogin();

        if (UserPoolHelper.getUserPool().autoLogin != autoLogin) {
            UserPoolHelper.getUserPool().setAutoLogin(autoLogin);
        }

        rememberMeBox = view.findViewById(R.id.chkRememberMe);
        // The checkbox is preset from the setting only when sHandlesBack is not set; otherwise it
        // keeps its layout state.
        if (rememberMeBox != null && !BaseFragment.sHandlesBack) {
            rememberMeBox.setChecked(autoLogin);
        }

        Button button = view.findViewById(R.id.btnLogin);

        if (button != null) {
            // The assignment inside the call keeps the listener in its field so onDestroyView can
            // dispose it.
            button.setOnClickListener(loginListener = new LoginClickListener(this));
        }

        button = view.findViewById(R.id.btnSignup);

        if (button != null) {
            button.setOnClickListener(signUpListener = new SignUpClickListener(this));
        }

        forgotPasswordLink = view.findViewById(R.id.lnkForgotPassword);

        if (forgotPasswordLink != null) {
            forgotPasswordLink.setOnClickListener(forgotPasswordListener = new ForgotPasswordClickListener(this));
        }

        CustomSpinner languageSpinner = view.findViewById(R.id.spnLanguage);

        if (languageSpinner != null) {
            // One formatter serves both the selected text and the list rows, so both show the
            // language code.
            LocaleItemSpinnerTextFormatter formatter = new LocaleItemSpinnerTextFormatter();
            languageSpinner.setSelectedTextFormatter(formatter);
            languageSpinner.setSpinnerTextFormatter(formatter);

            // One item per supported locale. The current locale is wrapped the same way and looked
            // up with indexOfItem; -1 leaves the spinner's default selection.
            ArrayList<LocaleItem> languages = new ArrayList<>();
            for (Locale locale : Strings.supportedLocales) {
                languages.add(new LocaleItem(locale));
            }
            languageSpinner.setItems(languages);

            Locale currentLocale = AppSettings.getLocale();
            LocaleItem currentLocaleItem = new LocaleItem(new Locale(currentLocale.toString()));
            int languageIndex = languageSpinner.indexOfItem(currentLocaleItem);

            if (languageIndex != -1) {
                languageSpinner.setSelectedIndex(languageIndex);
            }

            languageSpinner.setOnSpinnerItemSelectedListener(languageListener = new OnLanguageSelectedListener(this));
        }

        // One LinkClickListener serves all three links and tells them apart by view id.
        linkListener = new LinkClickListener(this);

        LinkTextView link = view.findViewById(R.id.lnkTermsLink);

        if (link != null) {
            link.setOnClickListener(linkListener);
        }

        link = view.findViewById(R.id.lnkPrivacyLink);

        if (link != null) {
            link.setOnClickListener(linkListener);
        }

        link = view.findViewById(R.id.lnkImpressumLink);

        if (link != null) {
            link.setOnClickListener(linkListener);
        }

        videoView = view.findViewById(R.id.videoView);

        videoPreview = view.findViewById(R.id.imgVideoViewPreview);

        // When MiscUtil.isNotTestFairy() is true, the realm selector is removed entirely.
        // Otherwise it stays only if a stored realm and its spinner exist. The spinner is visible
        // only in dev mode; outside dev mode, a TimedClickListener on the button can reveal it.
        if (MiscUtil.isNotTestFairy()) {
            ViewUtil.removeFromParent(view.findViewById(R.id.btlRealm));
        } else {
            RelativeButtonLayout realmButton = view.findViewById(R.id.btlRealm);

            if (realmButton != null) {
                realm = AppSettings.getRealm();

                CustomSpinner realmSpinner = view.findViewById(R.id.spnRealm);

                if ((realm != null) && (realmSpinner != null)) {
                    RealmSpinnerTextFormatter formatter = new RealmSpinnerTextFormatter();
                    realmSpinner.setSelectedTextFormatter(formatter);
                    realmSpinner.setSpinnerTextFormatter(formatter);

                    // EnumSet.allOf iterates in declaration order, so the spinner index matches
                    // each constant's position in Realm.
                    ArrayList<Realm> items = new ArrayList<>(EnumSet.allOf(Realm.class));

                    realmSpinner.setItems(items);

                    int realmIndex = items.indexOf(realm);

                    if (realmIndex != -1) {
                        realmSpinner.setSelectedIndex(realmIndex);
                    }

                    realmSpinner.setOnSpinnerItemSelectedListener(realmListener = new OnRealmSelectedListener(this));
                    MiscUtil.setVisibilityByFlag(realmSpinner, devMode);

                    if (!devMode) {
                        realmButton.setOnClickListener(timedClickListener = new TimedClickListener(this));
                    }
                } else {
                    ViewUtil.removeFromParent(realmButton);
                }
            }
        }
    }

    /**
     * Shows the forgot password link at full height, or hides it and shrinks its space.
     *
     * @param visible
     */
    public final void setForgotPasswordVisible(final boolean visible) {
        // Falls back to the application context when the fragment is detached, so callbacks can
        // call this after the view is gone. The hidden state keeps a 15 dp gap and uses INVISIBLE
        // instead of GONE; on a 2.0-density screen that is about 30 px, against about 108 px for
        // the visible 54 dp.
        int visibility;
        Context ctx = getContext();

        if (ctx == null) {
            ctx = ApplicationContextProvider.getAppContext();
        }

        int height;

        if (visible) {
            height     = ViewUtil.dpToPx(ctx, 54.0F);
            visibility = View.VISIBLE;
        } else {
            height     = ViewUtil.dpToPx(ctx, 15.0F);
            visibility = View.INVISIBLE;
        }

        if (forgotPasswordLink != null) {
            ViewGroup.LayoutParams layoutParams = forgotPasswordLink.getLayoutParams();
            layoutParams.height = height;
            forgotPasswordLink.setLayoutParams(layoutParams);
            MiscUtil.setVisibilityIfChanged(visibility, forgotPasswordLink);
        }
    }

    /**
     * @return true if the screen's aspect ratio is below 16:9
     */
    public static boolean isNarrowScreen() {
        // Divides the long side by the short side, so orientation does not matter. Example:
        // 2400×1080 gives 2.22, which is not narrow; 1024×768 gives 1.33, which is narrow. A null
        // size counts as not narrow.
        PointF size = ViewUtil.getPhysicalScreenSize(ApplicationContextProvider.getAppContext());
        float  aspectRatio;

        if (size != null) {
            if (size.x > size.y) {
                aspectRatio = size.x / size.y;
            } else {
                aspectRatio = size.y / size.x;
            }

            if (aspectRatio < 1.777778F) {
                return true;
            }
        }

        return false;
    }

    /**
     * Delegates unchanged to BaseFragment; SignInTask.onResult calls it to close the dialog after
     * a failed refresh.
     */
    @Override
    public final void dismissWaitDialog() {
        super.dismissWaitDialog();
    }

    /**
     * Fills in the stored user and, if allowed, signs in automatically.
     */
    public final void restoreCredentials() {
        // There are three outcomes. A stored id whose user has credentials, with auto-login or dev
        // mode on, gets the remember-me box checked and a placeholder password. A stored id
        // without them fills only the username and clears the password. No stored id clears both
        // boxes.
        User user = UserPoolHelper.loadCurrentUser();
        String userId = UserPoolHelper.userId;

        if (StringUtil.hasText(userId)) {
            usernameBox.setText(userId);

            if (user.hasCredentials() && (AppSettings.isAutoLogin() || devMode)) {
                if (rememberMeBox != null) {
                    rememberMeBox.setChecked(true);
                }

                if ((usernameBox != null) && (passwordBox != null)) {
                    // the stored session is used, the password box only shows a placeholder
                    if (preventAutoLogin || devMode) {
                        // With preventAutoLogin or dev mode, no sign-in starts here. In dev mode
                        // the placeholder lets a later manual signIn pass the non-empty check and
                        // take its stored-user path.
                        if (devMode) {
                            passwordBox.setText("xxxxxxxxxxxx");
                        }
                    } else {
                        passwordBox.setText("xxxxxxxxxxxx");
                        WaitDialogs.showWaitDialog(Strings.getString(R.string.signin_waitdialog_signing_in));
                        // SignInTask refreshes the stored session and never reads the placeholder
                        // text; the loaded user is its single parameter, which doWork requires.
                        new SignInTask(this).executeOnExecutor(Executors.asyncExecutor, user);
                    }
                }
            } else {
                if (rememberMeBox != null) {
                    rememberMeBox.setChecked(false);
                }

                if (passwordBox != null) {
                    passwordBox.clearText();
                }
            }
        } else {
            if (rememberMeBox != null) {
                rememberMeBox.setChecked(false);
            }

            if (usernameBox != null) {
                usernameBox.clearText();
            }

            if (passwordBox != null) {
                passwordBox.clearText();
            }
        }
    }

    /**
     * @param view
     */
    public static void signIn(final SignInFragment view) {
        // Static and handed the fragment, so listeners can call it with their referent. Both boxes
        // are validated every time, and both errors are set together when either fails.
        if ((view.usernameBox != null) && (view.passwordBox != null)) {
            String error    = view.usernameBox.validate();
            String pwError = view.passwordBox.validate();

            if ((error == null) && (pwError == null)) {
                WaitDialogs.showWaitDialog(Strings.getString(R.string.signin_waitdialog_signing_in));

                String username = view.usernameBox.getText().toLowerCase(Locale.ROOT);

                // In dev mode, a typed id equal to the stored user's id skips the user pool round
                // trip and refreshes the stored session instead.
                if (devMode) {
                    User user = UserPoolHelper.loadCurrentUser();
                    final String userId = UserPoolHelper.userId;

                    if (StringUtil.hasText(userId) && StringUtil.equalsNullSafe(username, userId) && user.hasCredentials()) {
                        new SignInTask(view).executeOnExecutor(Executors.asyncExecutor, user);

                        return;
                    }
                }

                // Created once per view and reused for later attempts; the MFA handler is captured
                // when it is created, and onDestroyView disposes it.
                if (view.authHandler == null) {
                    view.authHandler = new AppAuthenticationHandler(view, view.getMfaHandler());
                }

                // The id is stored before the request because onFailure reads it back when the
                // user turns out to be unconfirmed.
                UserPoolHelper.setUserId(username);
                // The SDK calls back into authHandler: getAuthenticationDetails asks for the
                // password, then onSuccess, onFailure, getMFACode or authenticationChallenge
                // follows.
                UserPoolHelper.getUserPool().getUser(username).getSessionInBackground(view.authHandler);
            } else {
                view.usernameBox.setError(error);
                view.passwordBox.setError(pwError);
            }
        }
    }

    /**
     * Bridges the Cognito authentication callbacks to the fragment. It holds the fragment as a
     * DisposableCallback referent, and each callback checks for a null referent before touching
     * the views.
     */
    public static final class AppAuthenticationHandler extends DisposableCallback<SignInFragment>
            implements AuthenticationHandler {

        public final OnMfaHandler mfaHandler;

        public AppAuthenticationHandler(final SignInFragment referent, final OnMfaHandler mfaHandler) {
            super(referent);
            this.mfaHandler = mfaHandler;
        }

        /**
         * @param authenticationContinuation
         * @param username
         */
        @Override
        public final void getAuthenticationDetails(final AuthenticationContinuation authenticationContinuation, final String username) {
            // Without the fragment and both boxes, no details are supplied and the continuation is
            // not continued.
            final SignInFragment signIn = getReferent();

            if ((signIn != null) && (signIn.passwordBox != null) && (signIn.usernameBox != null)) {
                // A username supplied by the SDK replaces the typed one, both in the box and in
                // UserPoolHelper.
                if (username != null) {
                    signIn.usernameBox.setText(username);
                    UserPoolHelper.setUserId(username);
                }

                String password = signIn.passwordBox.getText();

                // An empty password or username marks the password box, closes the wait dialog and
                // focuses the box, without continuing the sign-in.
                if (StringUtil.isNullOrEmpty(password) || StringUtil.isNullOrEmpty(username)) {
                    signIn.passwordBox.setError(signIn.getString(R.string.signin_txbPass_error));
                    WaitDialogs.dismissWaitDialog();
                    signIn.passwordBox.requestFocus();

                    return;
                }

                // The third argument null supplies no validation data with the username and
                // password.
                AuthenticationDetails authenticationDetails = new AuthenticationDetails(username, password, null);

                authenticationContinuation.setAuthenticationDetails(authenticationDetails);

                // Allow the sign-in to continue
                authenticationContinuation.continueTask();
            }
        }

        /**
         * @param device
         * @param userSession
         */
        @Override
        public final void onSuccess(final CognitoUserSession userSession, final CognitoDevice device) {
            // Only a remember-me state that differs from the setting is written. The
            // forgot-password link is turned off for later visits, and the user pool's auto-login
            // flag follows the setting.
            SignInFragment signIn = getReferent();

            if (signIn != null) {
                if ((signIn.rememberMeBox != null) && signIn.rememberMeBox.isChecked() != AppSettings.isAutoLogin()) {
                    AppSettings.setAutoLogin(signIn.rememberMeBox.isChecked());
                }

                AppSettings.setShowForgotPassword(false);
                UserPoolHelper.getUserPool().setAutoLogin(AppSettings.isAutoLogin());

                // The token comes from UserPoolHelper's session rather than the userSession
                // argument. The IoT user id is set to "" when there is none, and "Dashboard" is
                // posted only when a token was found.
                CognitoUserSession cognitoUserSession = UserPoolHelper.getSession();
                String             userId             = null;

                if (cognitoUserSession != null) {
                    userId = cognitoUserSession.getIdToken().getJWTToken();
                }

                IoTController.userId = (userId == null) ? "" : userId;

                if (userId != null) {
                    signIn.postInteraction("Dashboard");
                }
            }
        }

        @Override
        public final void authenticationChallenge(final ChallengeContinuation challengeContinuation) {
            // Each challenge type, whether a new password, an MFA type choice or anything else,
            // only closes the wait dialog here.
            if ("NEW_PASSWORD_REQUIRED".equals(challengeContinuation.getChallengeName())) {
                WaitDialogs.dismissWaitDialog();
            } else if ("SELECT_MFA_TYPE".equals(challengeContinuation.getChallengeName())) {
                WaitDialogs.dismissWaitDialog();
            } else {
                challengeContinuation.getChallengeName();
                WaitDialogs.dismissWaitDialog();
            }
        }

        /**
         * @param ex
         */
        @Override
        public final void onFailure(final Exception ex) {
            // The wait dialog is closed first in every case. A rejected password turns the
            // forgot-password link on, both persistently and on screen.
            WaitDialogs.dismissWaitDialog();

            if (ex instanceof NotAuthorizedException) {
                AppSettings.setShowForgotPassword(true);

                SignInFragment signIn = getReferent();

                if (signIn != null) {
                    signIn.setForgotPasswordVisible(true);
                }
            } else if (ex instanceof UserNotConfirmedException) {
                // An unconfirmed user is sent to "ConfirmUser" through EventBus. The event carries
                // the pool's client id and the id stored by signIn, with "Dashboard" as the action
                // after confirmation.
                String                   userId  = UserPoolHelper.userId;
                UserCodeDeliveryDetails  details  = new UserCodeDeliveryDetails(UserPoolHelper.getUserPool().pool.getClientId(), userId);
                details.setSuccessAction("Dashboard");
                FragmentInteractionEvent  userConfirmed  = new FragmentInteractionEvent("ConfirmUser", details);
                EventBus.getDefault().post(userConfirmed);
            } else {
                // Any other failure shows a message dialog with the text UserPoolHelper derives
                // from the exception.
                MessageDialogs.showMessageDialog(Strings.getString(R.string.signin_signin_failed_dialog_title),
                        UserPoolHelper.getErrorMessage(ex), null, null, null);
            }
        }

        /**
         * @param multiFactorAuthenticationContinuation
         */
        @Override
        public final void getMFACode(final MultiFactorAuthenticationContinuation
                          multiFactorAuthenticationContinuation) {
            // The MFA step goes to the handler captured at construction; without one, a
            // DeferredActionRunnable is started asynchronously with the continuation.
            if (mfaHandler != null) {
                mfaHandler.onMfaRequired(multiFactorAuthenticationContinuation);
            } else {
                Async.startAsync(new DeferredActionRunnable(multiFactorAuthenticationContinuation, 15));
            }
        }
    }


    /**
     * Handles keyboard actions on the password box and returns true for every action id, so every
     * action is consumed.
     */
    public static final class CloseEditorActionListener extends
            DisposableCallback<SignInFragment> implements TextBox.OnEditorActionListener {

        public CloseEditorActionListener(final SignInFragment referent) {
            super(referent);
        }

        /**
         * Signs in when the password box reports the "done" action and the input is valid.
         *
         * @param view
         * @param actionId
         *
         * @return
         */
        @Override
        public final boolean onImeAction(final @NonNull TextBox view, final int actionId) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                SignInFragment fragment = getReferent();

                if (fragment != null) {
                    fragment.hideKeyboardFor(view);

                    // The username's existing error is read rather than validated again, while the
                    // password is validated now; signIn then validates both boxes once more.
                    String error = fragment.usernameBox.getError();

                    if ((error == null) && (fragment.passwordBox.validate() == null)) {
                        signIn(fragment);
                    }
                }
            }

            return true;
        }
    }


    /**
     * Ignores clicks while the link is not VISIBLE, which covers the INVISIBLE state set by
     * setForgotPasswordVisible(false).
     */
    public static final class ForgotPasswordClickListener extends WeakOnClickListener {

        public ForgotPasswordClickListener(final SignInFragment referent) {
            super(referent);
        }

        /**
         * @param view
         * @param referent
         */
        @Override
        public final void onViewClicked(final @NonNull View view, final @Nullable Object referent) {
            SignInFragment fragment = (SignInFragment) referent;

            if ((fragment != null) && (view.getVisibility() == View.VISIBLE)) {
                if (fragment.usernameBox != null) {
                    String userError = fragment.usernameBox.validate();

                    if (userError == null) {
                        // A valid username goes lowercased as the parameter of
                        // "ForgotPasswordVerification"; an invalid one is shown in a dialog,
                        // padded with blank lines.
                        fragment.postInteractionWithParameter(fragment.usernameBox.getText().toLowerCase(Locale.ROOT),
                                "ForgotPasswordVerification");
                    } else {
                        MessageDialogs.showMessageDialog(fragment.getString(R.string.signin_invalid_username_dialog_title),
                                String.format("\n%s\n", userError), null, null, null);
                    }
                }
            }
        }
    }


    /**
     * Shows the item's language code, or an empty string for a null item.
     */
    public static final class LocaleItemSpinnerTextFormatter
            implements SpinnerTextFormatter {

        /**
         * @param object
         *
         * @return
         */
        @Override
        public final Spannable format(final Object object) {
            LocaleItem localeItem = (LocaleItem) object;

            return new SpannableString((localeItem != null) ? localeItem.languageCode : "");
        }
    }


    public static final class LinkClickListener extends WeakOnClickListener {

        public LinkClickListener(final SignInFragment referent) {
            super(referent);
        }

        /**
         * @param view
         * @param referent
         */
        @Override
        public final void onViewClicked(final @NonNull View view, final @Nullable Object referent) {
            SignInFragment fragment = (SignInFragment) referent;

            if (fragment != null) {
                int id = view.getId();

                // Each of the three link ids maps to its own interaction; clicks from any other
                // view post nothing.
                if (id == R.id.lnkTermsLink) {
                    fragment.postInteraction("TermsConditions");
                } else if (id == R.id.lnkPrivacyLink) {
                    fragment.postInteraction("PrivacyPolicy");
                } else if (id == R.id.lnkImpressumLink) {
                    fragment.postInteraction("Impressum");
                }
            }
        }
    }


    /**
     * Applies a selected language in this order: normalise the locale, save it, announce it on
     * EventBus, then run a delayed ReloadEventRunnable on the UI thread.
     */
    public static final class OnLanguageSelectedListener extends DisposableCallback<SignInFragment>
            implements OnSpinnerItemSelectedListener {

        public OnLanguageSelectedListener(final SignInFragment referent) {
            super(referent);
        }

        /**
         * @param source
         * @param selectedIndex
         */
        @Override
        public final void onItemSelected(final CustomSpinner source, final int selectedIndex) {
            Object item = source.getItemAt(selectedIndex);

            if (item instanceof LocaleItem) {
                Locale languageItem = ((LocaleItem) item).locale;

                languageItem.toString();

                // The locale is normalised before it is saved and posted, so AppSettings and the
                // ChangeLanguageEvent receive the same value.
                Locale locale = Strings.normalizeLocale(languageItem);
                AppSettings.setLanguage(locale);
                EventBus.getDefault().post(new ChangeLanguageEvent(locale));
                SignInFragment fragment = getReferent();

                if (fragment != null) {
                    // The reload is queued only while the fragment is still referenced, and it
                    // runs 450 ms later on the UI thread.
                    fragment.runOnUiThreadDelayed(450, new ReloadEventRunnable(2));
                }
            }
        }
    }


    /**
     * Handles taps on the login button by passing the referenced fragment to signIn.
     */
    public static final class LoginClickListener extends WeakOnClickListener {

        public LoginClickListener(final SignInFragment referent) {
            super(referent);
        }

        /**
         * @param view
         * @param referent
         */
        @Override
        public final void onViewClicked(final @NonNull View view, final @Nullable Object referent) {
            SignInFragment signIn = (SignInFragment) referent;

            if (signIn != null) {
                signIn(signIn);
            }
        }
    }


    /**
     * Shows the realm's string form followed by "Realm", or an empty string for null.
     */
    public static final class RealmSpinnerTextFormatter
            implements SpinnerTextFormatter {

        /**
         * @param object
         *
         * @return
         */
        @Override
        public final Spannable format(final Object object) {
            Realm realm = (Realm) object;

            return new SpannableString((realm != null) ? realm + "Realm" : "");
        }
    }


    /**
     * Applies a newly chosen realm; selecting the current realm again does nothing.
     */
    public static final class OnRealmSelectedListener extends DisposableCallback<SignInFragment>
            implements OnSpinnerItemSelectedListener {

        public OnRealmSelectedListener(final SignInFragment referent) {
            super(referent);
        }

        /**
         * @param source
         * @param selectedIndex
         */
        @Override
        public final void onItemSelected(final CustomSpinner source, final int selectedIndex) {
            Object item = source.getItemAt(selectedIndex);

            if (item instanceof Realm) {
                Realm realm = (Realm) item;
                SignInFragment fragment = getReferent();

                if ((fragment != null) && (fragment.realm != realm)) {
                    // On a change, the realm is stored and both boxes are emptied;
                    // restoreCredentials then refills them from the user UserPoolHelper now
                    // reports.
                    fragment.realm = realm;
                    AppSettings.setRealm(realm);
                    fragment.usernameBox.setText("");
                    fragment.passwordBox.setText("");
                    fragment.restoreCredentials();
                }
            }
        }
    }


    /**
     * Refreshes a stored user's session in the background. canStart shows the wait dialog if none
     * is showing, doWork performs the refresh, and onResult applies the outcome to the fragment.
     */
    public static final class SignInTask extends SimpleAsyncTask {

        public SignInTask(final SignInFragment referent) {
            super(referent);
        }

        @Override
        public final boolean canStart(final @Nullable Object referent) {
            SignInFragment signInFragment = (SignInFragment) referent;

            if (signInFragment != null) {
                if (!signInFragment.isWaitDialogShowing()) {
                    signInFragment.showWaitDialog(Strings.getString(R.string.signin_waitdialog_signing_in));
                }

                return true;
            }

            return false;
        }

        /**
         * @param referent
         * @param params
         *
         * @return
         */
        @Override
        public final boolean doWork(final @Nullable Object referent, final @NonNull Object[] params) {
            SignInFragment signInFragment = (SignInFragment) referent;
            Object[] users = params;

            // Exactly one parameter is expected; any other count, or a null user, yields false.
            if ((signInFragment != null) && (users.length == 1)) {
                User user = (User) users[0];

                if (user != null) {
                    // The && short-circuits: isCurrentUser is checked only after refreshSession
                    // succeeds, and both must hold for true.
                    return user.refreshSession(signInFragment.getMfaHandler()) && user.isCurrentUser();
                }
            }

            return false;
        }

        /**
         * @param referent
         * @param result
         */
        @Override
        public final void onResult(final @Nullable Object referent, final boolean result) {
            SignInFragment fragment = (SignInFragment) referent;

            if (fragment != null) {
                String userId = null;

                // A successful refresh with a token hides the forgot-password link, sets the IoT
                // user id and opens "Dashboard". Success without a token only sets the id to ""
                // and stays on this screen.
                if (result) {
                    CognitoUserSession session = UserPoolHelper.getSession();

                    if (session != null) {
                        userId = session.getIdToken().getJWTToken();
                    }

                    if (userId != null) {
                        AppSettings.setShowForgotPassword(false);
                        fragment.setForgotPasswordVisible(false);
                        IoTController.userId = userId;
                        fragment.postInteraction("Dashboard");
                    } else {
                        IoTController.userId = "";
                    }
                } else {
                    // A failed refresh shows the link, closes the dialog, unchecks remember-me and
                    // empties the password. It then signs out and clears the stored id, so the
                    // next restoreCredentials clears both fields.
                    AppSettings.setShowForgotPassword(true);
                    fragment.setForgotPasswordVisible(true);

                    if (fragment.isWaitDialogShowing()) {
                        fragment.dismissWaitDialog();
                    }

                    if (fragment.rememberMeBox != null) {
                        fragment.rememberMeBox.setChecked(false);
                    }

                    if (fragment.passwordBox != null) {
                        fragment.passwordBox.setError(null);
                        fragment.passwordBox.setText("");
                    }

                    UserPoolHelper.signOut();
                    UserPoolHelper.setUserId(null);
                }
            }
        }
    }


    /**
     * Handles taps on the sign-up button by posting "RegisterUser" for the referenced fragment.
     */
    public static final class SignUpClickListener extends WeakOnClickListener {

        public SignUpClickListener(final SignInFragment referent) {
            super(referent);
        }

        /**
         * @param view
         * @param referent
         */
        @Override
        public final void onViewClicked(final @NonNull View view, final @Nullable Object referent) {
            SignInFragment fragment = (SignInFragment) referent;

            if (fragment != null) {
                fragment.postInteraction("RegisterUser");
            }
        }
    }


    /**
     * Enables dev mode and shows the realm spinner after 8 clicks within 1.5 seconds.
     */
    public static final class TimedClickListener extends WeakOnClickListener implements Runnable {

        /**
         * Counts clicks inside the current window; run() resets it to 0 when the delayed post
         * fires.
         */
        public final AtomicInteger clickCount = new AtomicInteger();

        /**
         * Holds the end time of the current window in milliseconds; 0 means no window is open,
         * which lets compareAndSet open one.
         */
        public final AtomicLong clickWindowEnd = new AtomicLong();

        /**
         * run() is posted through this handler on the main looper; dispose() disposes it before
         * the listener itself.
         */
        public final WeakHandler handler = new WeakHandler(Looper.getMainLooper());

        public TimedClickListener(final SignInFragment referent) {
            super(referent);
        }

        @Override
        public final void dispose() {
            handler.dispose();
            super.dispose();
        }

        /**
         * @param view
         * @param obj
         */
        @Override
        public final void onViewClicked(final @NonNull View view, final @Nullable Object obj) {
            SignInFragment fragment = (SignInFragment) obj;
            long millis = System.currentTimeMillis();

            // The first click at time t opens a window ending at t+1500 and schedules run() 1500
            // ms later. Example: clicks at 0, 100, …, 700 ms make the eighth click land at 700 ms,
            // inside the window.
            if (clickWindowEnd.compareAndSet(0L, millis + 1500L)) {
                clickCount.set(1);
                handler.handler.postDelayed(handler.enqueue(this), 1500L);
            } else if (millis < clickWindowEnd.get()) {
                // The eighth click inside the window turns dev mode on, shows the realm spinner
                // and disposes this listener, so no further clicks are counted.
                if (clickCount.incrementAndGet() == 8 && fragment != null) {
                    devMode = true;

                    View realmSpinner = fragment.findChildView(R.id.spnRealm);
                    MiscUtil.setVisibilityByFlag(realmSpinner, true);

                    dispose();
                }
            } else {
                // A click after the window closes only resets the end to 0 without counting, so
                // the following click opens a new window.
                clickWindowEnd.set(0L);
            }
        }

        @Override
        public final void run() {
            clickCount.set(0);
        }
    }


    /**
     * Connects player events to the fragment: the first frame hides the preview, the end of the
     * video starts it again so it loops, errors are ignored, and preparation sets videoFinished
     * before starting playback.
     */
    public static final class VideoViewListener extends
            DisposableCallback<SignInFragment> implements MediaPlayerListener {

        public VideoViewListener(final SignInFragment referent) {
            super(referent);
        }

        @Override
        public final void onFirstFrame() {
            SignInFragment fragment = getReferent();

            if (fragment != null) {
                View preview = fragment.videoPreview;
                MiscUtil.setVisibilityByFlag(preview, false);
            }
        }

        @Override
        public final void onVideoEnded() {
            SignInFragment fragment = getReferent();

            if (fragment != null) {
                TextureVideoView videoView = fragment.videoView;

                if (videoView != null) {
                    videoView.play();
                }
            }
        }

        @Override
        public final void onVideoError() {
        }

        @Override
        public final void onVideoPrepared() {
            SignInFragment fragment = getReferent();

            if (fragment != null) {
                // Marks the video as prepared so onStart later only resumes it. The splash is
                // hidden only while the fragment is added to its activity.
                fragment.videoFinished = true;

                if (fragment.isAdded()) {
                    fragment.hideSplashScreen();
                }

                TextureVideoView videoView = fragment.videoView;

                if (videoView != null) {
                    videoView.play();
                }
            }
        }
    }
}
