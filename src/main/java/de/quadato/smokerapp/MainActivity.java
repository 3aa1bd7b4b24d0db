/*
 * Hosts the whole app in one activity: one content fragment at a time, an overlay slot for a
 * custom dialog, a wait dialog, a message dialog and an MFA code box, all shown through observable
 * fields bound into the fullscreen layout. Navigation arrives as action strings from fragments,
 * EventBus events, push notifications and the back key; gotoGeneralFragment trims and extends
 * backStack, then posts a FragmentExchangeRunnable that maps the action to a fragment and commits
 * it into frmContent. navigationEvent holds that posting back while the Places client initializes,
 * and each exchange waits on fragmentEvent, resets it and sets it again when done. onResume
 * registers on EventBus and picks the first screen for an empty stack, onPause unregisters, and
 * onStart logs a cached user back in when a stack exists. Most nested classes reach the activity,
 * pane or view through WeakRunnable, WeakOnClickListener or DisposableCallback wrappers and
 * receive it as a parameter when run.
 */
package de.quadato.smokerapp;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.LayoutInflaterCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.multidex.MultiDex;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import de.quadato.activity.InterceptionActivity;
import de.quadato.common.application.AppSettings;
import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.application.Localization;
import de.quadato.common.application.ViewRootProvider;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.LanguageContextWrapper;
import de.quadato.common.globalization.Strings;
import de.quadato.common.globalization.localizable.Localizable;
import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.navigation.Fragment;
import de.quadato.common.navigation.messagedialog.DialogResult;
import de.quadato.common.navigation.messagedialog.MessageDialog;
import de.quadato.common.navigation.messagedialog.MessageDialogCallback;
import de.quadato.common.navigation.messagedialog.MessageDialogProvider;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.navigation.waitdialog.WaitDialogProvider;
import de.quadato.common.navigation.waitdialog.WaitDialogs;
import de.quadato.common.settings.TransientSettings;
import de.quadato.common.threading.Async;
import de.quadato.common.threading.ICancelable;
import de.quadato.common.threading.ManualResetEvent;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.ParametrizedCallable;
import de.quadato.common.types.SelfDisposingWeakRunnable;
import de.quadato.common.types.Size;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.LocalizedApplication;
import de.quadato.common.ui.RotationDrawable;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.ui.toast.ToastCompat;
import de.quadato.common.ui.validation.ValidationTriggers.Trigger;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.IoTController;
import de.quadato.iotapi.TokenExpiredException;
import de.quadato.iotapi.account.Account;
import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.location.BuildingNode;
import de.quadato.iotapi.location.Buildings;
import de.quadato.iotapi.location.CityNode;
import de.quadato.iotapi.location.CompanyNode;
import de.quadato.iotapi.location.CountryNode;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.smokerapp.core.BackStackEntry;
import de.quadato.smokerapp.core.BackStackList;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.DefaultExpirationListener;
import de.quadato.smokerapp.core.FragmentInteraction;
import de.quadato.smokerapp.core.MfaHandlerProvider;
import de.quadato.smokerapp.core.NavigationHolder;
import de.quadato.smokerapp.core.OnUnhandledTouchListener;
import de.quadato.smokerapp.core.OrientationProvider;
import de.quadato.smokerapp.core.ScanProvider;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.LoginCallback;
import de.quadato.smokerapp.core.api.events.ChangeLanguageEvent;
import de.quadato.smokerapp.core.api.events.CloseNavigationDrawerEvent;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.api.events.LogoutEvent;
import de.quadato.smokerapp.core.api.events.ReloadEvent;
import de.quadato.smokerapp.core.api.events.RestartEvent;
import de.quadato.smokerapp.core.api.events.UpdateBuildingsEvent;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.customdialog.CustomDialogProvider;
import de.quadato.smokerapp.core.customdialog.OrientationChangedPublisher;
import de.quadato.smokerapp.core.customdialog.events.DismissCustomDialogEvent;
import de.quadato.smokerapp.core.customdialog.events.ShowCustomDialogEvent;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.userpool.OnMfaHandler;
import de.quadato.smokerapp.core.userpool.User;
import de.quadato.smokerapp.core.userpool.UserCodeDeliveryDetails;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;
import de.quadato.smokerapp.databinding.ActivityFullscreenBinding;
import de.quadato.smokerapp.datasetviews.navigationtreeview.NavigationTreeView;
import de.quadato.smokerapp.dialog.consumptiondialog.ConsumptionDialog;
import de.quadato.smokerapp.fragments.addswandevice.AddSwanDeviceFragment;
import de.quadato.smokerapp.fragments.alarms.AlarmsFragment;
import de.quadato.smokerapp.fragments.armingautomations.ArmingAutomationsFragment;
import de.quadato.smokerapp.fragments.dashboard.DashboardFragment;
import de.quadato.smokerapp.fragments.editcompanyinfo.EditCompanyInfoFragment;
import de.quadato.smokerapp.fragments.editdevice.EditDeviceFragment;
import de.quadato.smokerapp.fragments.editlocation.EditLocationFragment;
import de.quadato.smokerapp.fragments.editpersonalinfo.EditPersonalInfoFragment;
import de.quadato.smokerapp.fragments.editstructure.EditStructureFragment;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragment;
import de.quadato.smokerapp.fragments.manageprofile.ManageProfileFragment;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsFragment;
import de.quadato.smokerapp.fragments.managesirens.ManageSirensFragment;
import de.quadato.smokerapp.fragments.newlocation.NewLocationFragment;
import de.quadato.smokerapp.fragments.notifications.NotificationsFragment;
import de.quadato.smokerapp.fragments.notificationsettings.NotificationSettingsFragment;
import de.quadato.smokerapp.fragments.permissions.ManagePermissionsFragment;
import de.quadato.smokerapp.fragments.reportautomations.ReportAutomationsFragment;
import de.quadato.smokerapp.fragments.revoke.RevokePermissionsFragment;
import de.quadato.smokerapp.fragments.signin.AcceptEulaFragment;
import de.quadato.smokerapp.fragments.signin.ConfirmUserFragment;
import de.quadato.smokerapp.fragments.signin.ImpressumFragment;
import de.quadato.smokerapp.fragments.signin.PrivacyPolicyFragment;
import de.quadato.smokerapp.fragments.signin.RegisterUserFragment;
import de.quadato.smokerapp.fragments.signin.ResetPasswordVerificationFragment;
import de.quadato.smokerapp.fragments.signin.SignInFragment;
import de.quadato.smokerapp.fragments.signin.TermsConditionsFragment;
import de.quadato.smokerapp.fragments.signin.UserDataFragment;
import de.quadato.smokerapp.fragments.systemmessages.SystemMessagesFragment;
import de.quadato.smokerapp.fragments.tasks.TasksFragment;
import de.quadato.smokerapp.types.Automation;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.customframelayout.CustomFrameLayout;
import de.quadato.views.slidingpanelayout.SlidingPaneLayout;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import push.MessagingService;
import push.PushNotification;
import push.PushNotificationHandler;

import unnamed.CoreUtils;
import unnamed.ViewModelCallback;
import unnamed.ActionRunnable;
import unnamed.MultiFunctionAdapter;
import unnamed.DispatchRunnable2;

/**
 * Implements the provider and callback interfaces through which fragments, dialogs and helpers
 * reach the back stack, the dialogs, orientation, scanning, localization, login results and the
 * MFA handler; each is answered from the fields below.
 */
public class MainActivity extends InterceptionActivity implements
    PushNotificationHandler,
    FragmentInteraction.OnFragmentInteractionListener,
    FragmentInteraction.BackStackHolder,
    FragmentInteraction.FragmentProvider,
    CustomDialogProvider,
    WaitDialogProvider,
    MessageDialogProvider,
    Localization,
    LoginCallback,
    NavigationHolder,
    OrientationProvider,
    ScanProvider,
    ViewRootProvider,
    MfaHandlerProvider
{
    /**
     * Log tag used when the deferred navigation wait in gotoGeneralFragment fails.
     */
    static final String TAG = "MainActivity";

    public static final int DEFAULT_CODE = 0;

    /**
     * Set just before recreate(); while true, gotoGeneralFragment returns at once and canNavigate
     * reports false, so no fragment is committed into an instance being torn down. The recreated
     * instance starts with false again.
     */
    public boolean restarting;
    /**
     * Last fragment committed into frmContent, set only by FragmentExchangeRunnable after a
     * successful commit; localization, unhandled touches, the back key, scanning and reloads are
     * forwarded to it.
     */
    public Fragment currentFragment;
    /**
     * The open or opening custom dialog. OpenDialogFragmentRunnable fills it in its constructor,
     * before the commit, so handleEvent(ShowCustomDialogEvent) already sees the slot as taken; it
     * is cleared on close or on a failed commit.
     */
    public CustomDialogFragment customDialogFragment;
    /**
     * Binding root set in onCreate; runDelayed posts through it and does nothing while it is null.
     */
    public View rootView;
    /**
     * The shared ViewModel singleton, fetched in onCreate; most methods that use it assume
     * onCreate has run.
     */
    public ViewModel viewModel;
    /**
     * Receives the MFA continuation during login; it is also stored as the code text box's tag so
     * MfaFeedbackListener can find it from the box alone.
     */
    public MfaHandler mfaHandler;
    public ToggleNavigationClickListener navigationToggleListener;
    public ButtonAnimationListener buttonAnimationListener;
    public MessageDialogClickListener messageDialogClickListener;
    public SlidingPaneLayout slidingPane;
    public CustomFrameLayout dialogFrame;
    public NavigationTreeView navigationTree;
    public AutoSizeImageButton validationIcon;
    public RelativeButtonLayout buttonLayout;
    public AutoSizeImageButton firstButton;
    public AutoSizeImageButton secondButton;
    public AutoSizeImageButton thirdButton;
    public TextBox codeTextBox;
    /**
     * Created in attachBaseContext, which runs before onCreate, and disposed in onDestroy.
     */
    public FirebaseRegistrationCallback firebaseCallback;
    public MfaFeedbackListener mfaFeedbackListener;

    /**
     * Also passed to MfaHandler as its awaitingCode flag, so it is true while an MFA code is
     * expected, and it is bound to the layout as loading.
     */
    public final ObservableBoolean loading;
    public final ObservableBoolean messageDialogVisible;
    public final ObservableBoolean waitDialogVisible;
    public final ObservableBoolean dialogVisible;
    public final ObservableBoolean fullscreenDialogVisible;
    public final ObservableField<String> waitMessage;
    public final ObservableField<String> waitText;
    public final ObservableBoolean navigationOpen;
    /**
     * Both sizes hold the shorter side of the real screen size, set in onCreate and again on
     * orientation changes.
     */
    public final ObservableInt buttonSize;
    public final ObservableInt fullscreenButtonSize;

    public final ObservableField<String> messageTitle;
    public final ObservableField<String> messageBody;
    public final ObservableInt messageDialogType;
    public final ObservableField<String> positiveButtonText;
    public final ObservableField<String> negativeButtonText;
    public final ObservableField<String> neutralButtonText;

    /**
     * Starts signaled. Each FragmentExchangeRunnable waits on it, resets it while it swaps
     * fragments and sets it again at the end.
     */
    public final ManualResetEvent fragmentEvent;
    /**
     * Starts signaled; onResume resets it while the Places client initializes on a background task
     * and sets it when done. gotoGeneralFragment holds navigation back until it is set.
     */
    public final ManualResetEvent navigationEvent;

    /**
     * Navigation history of action and parameter pairs; the code treats peek() as the newest
     * entry, the screen now shown or about to be shown.
     */
    public final BackStackList backStack;
    /**
     * Single wait dialog and single message dialog, reused for every request and bound through the
     * observable fields given to their constructors.
     */
    public final WaitDialogImplementation waitDialogImplementation;
    public final MessageDialogImplementation messageDialogImplementation;

    /**
     * All observable fields exist before onCreate binds them, and waitText starts with the
     * localized loading text. Every instance, including one made by recreate(), installs a new
     * expiration listener in the static IoTController field and registers a token-expiry handler
     * with the application provider.
     */
    public MainActivity()
    {
        loading = new ObservableBoolean(false);
        messageDialogVisible = new ObservableBoolean(false);
        waitDialogVisible = new ObservableBoolean(false);
        dialogVisible = new ObservableBoolean(false);
        fullscreenDialogVisible = new ObservableBoolean(false);
        waitMessage = new ObservableField<>(null);
        waitText = new ObservableField<>(Strings.getString(R.string.loading));
        navigationOpen = new ObservableBoolean(false);
        buttonSize = new ObservableInt();
        fullscreenButtonSize = new ObservableInt();
        messageTitle = new ObservableField<>(null);
        messageBody = new ObservableField<>(null);
        messageDialogType = new ObservableInt();
        positiveButtonText = new ObservableField<>(null);
        negativeButtonText = new ObservableField<>(null);
        neutralButtonText = new ObservableField<>(null);

        interceptionEnabled = true;
        // Both events start signaled so the first navigation and the first fragment exchange need
        // not wait.
        fragmentEvent = new ManualResetEvent(true);
        navigationEvent = new ManualResetEvent(true);
        backStack = new BackStackList();
        waitDialogImplementation = new WaitDialogImplementation(waitDialogVisible, waitMessage, waitText);
        messageDialogImplementation = new MessageDialogImplementation(messageDialogVisible, messageBody, messageTitle, positiveButtonText, messageDialogType);

        IoTController.expirationListener = new DefaultExpirationListener();
        ApplicationContextProvider.registerExceptionCallback(new OnTokenExpiredExceptionHandler());
    }

    /**
     * Turns on analytics and crash collection; onResume calls it only after the EULA has been
     * accepted or marked accepted.
     */
    public final void enableCrashlytics()
    {
        FirebaseAnalytics.getInstance(MainActivity.this).setAnalyticsCollectionEnabled(true);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    /**
     * Drops the newest back stack entry and navigates to the one beneath it through
     * onInteractionWithParameter, reusing its saved parameter. Example: [LandingPage, Dashboard,
     * Tasks] loses Tasks and Dashboard is shown again. With one entry or none there is nothing to
     * return to, so the automation is cleared and the activity is recreated.
     */
    public final void goBack()
    {
        try
        {
            BackStackEntry entry = null;
            if (backStack.size() > 1)
            {
                int backstackIndex = backStack.size();
                backStack.remove(backstackIndex - 1);
                entry = backStack.peek();
            }

            // Reached when the stack held at most one entry; the restarting flag blocks any
            // navigation into the instance being recreated.
            if (entry == null)
            {
                viewModel.setAutomation(null);
                restarting = true;
                recreate();
            }
            else
            {
                final String action = entry.getAction();
                onInteractionWithParameter(entry.getParameter(), action);
            }
        }
        catch (Throwable e)
        {
            // Failures while going back are only printed; the current screen stays.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the stack from the oldest entry up to, but not including, the first entry with the
     * same action, appends the new entry, then schedules the fragment swap. Example: [LandingPage,
     * Dashboard, Tasks] with Dashboard gives [LandingPage] and then [LandingPage, Dashboard] with
     * the new parameter, so a screen already on the stack is popped back to instead of being
     * stacked twice. A null action throws ArgumentNullException.
     */
    public final void gotoGeneralFragment(final Object param, final String action)
    {
        // Ignored while the instance is being recreated, leaving the stack unchanged.
        if (restarting)
        {
            return;
        }

        if (action == null)
        {
            throw new ArgumentNullException("action");
        }
        // Copied first because clear() empties the very list that is rebuilt from it.
        BackStackEntry[] copyOfOld = backStack.toArray(new BackStackEntry[0]);
        boolean overwrite = true;

        backStack.clear();
        for (BackStackEntry entry : copyOfOld)
        {
            if (StringUtil.equalsNullSafe(action, entry.getAction()))
            {
                break;
            }
            backStack.add(entry);
        }

        if (backStack.isEmpty() || !StringUtil.equalsNullSafe(action, backStack.peek().getAction()))
        {
            backStack.add(new BackStackEntry(action, param));
        }
        else if (this.currentFragment != null && !(this.currentFragment.waitDialogEnabled))
        {
            overwrite = false;
        }

        final boolean stateLoss = overwrite;
        // If navigationEvent is not signaled within the timed wait, a background task waits
        // without a limit and posts the swap afterwards; otherwise the swap is posted directly. In
        // both cases the fragment is exchanged later on the root view's thread, never inside this
        // call.
        if (!CoreUtils.awaitSignalTimed(navigationEvent))
        {
            Async.startAsync(new WeakRunnable(this)
            {
                @Override
                public final void runWith(@NonNull Object o)
                {
                    MainActivity activity = (MainActivity)o;
                    if (CoreUtils.awaitSignal(activity.navigationEvent))
                    {
                        activity.runDelayed(0, new FragmentExchangeRunnable(activity, action, param, stateLoss));
                    }
                    else
                    {
                        // Logged only when the untimed wait returns false, in which case no swap
                        // is posted although the stack already holds the new entry.
                        Log.wtf(TAG, "\"gotoGeneralFragment\" did not trigger!");
                    }
                }
            });
        }
        else
        {
            runDelayed(0, new FragmentExchangeRunnable(this, action, param, stateLoss));
        }
    }

    /**
     * Turns a push notification into an Automation on the view model. A null notification, or one
     * whose account UUID differs from the USER_UUID saved by MessagingService (written in
     * onSuccess and cleared on logout), is ignored. Types not listed in the switch leave the
     * current automation unchanged.
     */
    public final void handlePushNotification(final @Nullable PushNotification gcmNotification)
    {
        if (gcmNotification == null)
        {
            return;
        }

        String accountUuid = gcmNotification.getAccountUuid();
        // A missing preferences object leaves the user UUID null for the comparison.
        SharedPreferences preferences = MessagingService.getPreferences(getBaseContext());
        String userUuid = preferences != null ? preferences.getString("USER_UUID", null) : null;
        if (!StringUtil.equalsNullSafe(accountUuid, userUuid))
        {
            return;
        }

        Automation a = null;
        // Task and invitation types map to a Tasks automation; permission, ownership and deletion
        // results to Notifications; device alerts and reports to Device with the whole
        // notification; imports and added nodes to Notifications with the node's full path.
        switch (gcmNotification.getType())
        {
            case TaskAssigned:
            case TaskUpdated:
            case TaskRemoved:
            case TaskAccepted:
            case TaskRejected:
            case TaskFinished:
            case OwnershipTransferInvite:
            case SharedPermissionInvite:
                a = Automation.create("Tasks", new MultiFunctionAdapter(12));
                break;

            case AcceptedOwnershipTransfer:
            case RejectedOwnershipTransfer:
            case OwnershipTransferExpired:
            case AcceptedSharedPermission:
            case RejectedSharedPermission:
            case PermissionChanged:
            case PermissionRevoked:
            case DeviceDeleted:
            case BuildingDeleted:
            case NodeDeleted:
                a = Automation.create("Notifications", new MultiFunctionAdapter(13));
                break;

            case DeviceInstalled:
            case PrivateDeviceDecommissioned:
            case DeviceDecommissioned:
            case DeviceWarning:
            case DeviceAcknowledged:
            case DecommissionedDeviceReport:
            case AnnuallyDeviceReport:
            case FireAlert:
            case MotionAlert:
            case LowTemperatureAlert:
            case HighTemperatureAlert:
            case MotionAlertAcknowledged:
            case FireAlertAcknowledged:
            case TemperatureAlarmAcknowledged:
            case MoldRisk:
            case PanicAlert:
            case PanicAlertAcknowledged:
                a = Automation.create("Device", new ViewModelCallback(gcmNotification, 0));
                break;

            case BuildingImported:
            case NodeAdded:
                final String fullName = gcmNotification.getFullPath();
                a = Automation.create("Notifications", new ViewModelCallback(fullName, 1));
                break;

            default:
                break;
        }

        if (a != null)
        {
            viewModel.setAutomation(a);
        }
    }

    @Override
    public final boolean isOrientationFixed()
    {
        // Returns true exactly when ViewUtil.isPortrait reports true; null gives false.
        Boolean landscape = ViewUtil.isPortrait(this);
        Boolean inverted = landscape == null ? null : !landscape;
        return !(inverted == null ? Boolean.TRUE : inverted);
    }

    /**
     * Hides the soft keyboard for a focused EditText and clears its focus; when focus is on any
     * other view, or there is no window, nothing happens. MfaFeedbackListener calls it before
     * validating the code.
     */
    public final void hideKeyboard()
    {
        Window window = getWindow();
        View currentFocus = window != null ? window.getCurrentFocus() : null;

        if (currentFocus instanceof AppCompatEditText)
        {
            AppCompatEditText editText = (AppCompatEditText)currentFocus;
            if (editText != null)
            {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                editText.clearFocus();
            }
        }
        else if (currentFocus instanceof EditText)
        {
            EditText editText = (EditText)currentFocus;
            if (editText != null)
            {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                editText.clearFocus();
            }
        }
    }

    /**
     * Posts the runnable, wrapped in DispatchRunnable2, on the root view, so it runs on that
     * view's thread after delay milliseconds; before onCreate has set rootView the runnable is
     * dropped. A delay of 0 still defers the work until the current message has finished.
     */
    public final void runDelayed(int delay, Runnable runnable)
    {
        View view = rootView;
        if (view != null)
        {
            view.postDelayed(new DispatchRunnable2(runnable, 0), delay);
        }
    }

    /**
     * Applies a locale to the language wrapper and re-localizes the visible parts. The wrapper's
     * cached localizedResources are reset so they are built again, while Locale.setDefault
     * receives the full locale: for de_DE the wrapper gets de and the default becomes de_DE. A
     * locale whose language code has fewer than two characters makes substring throw. A null
     * locale leaves the wrapper as it is. onCreate calls this before super.onCreate, when no
     * fragment or dialog exists yet.
     */
    public final void setLocale(Locale locale)
    {
        if (locale != null)
        {
            LanguageContextWrapper wrapper = ApplicationContextProvider.instance.languageWrapper;
            if (wrapper != null)
            {
                // only the two-letter language code is applied to the wrapper
                wrapper.locale = new Locale(locale.getLanguage().substring(0, 2));
                wrapper.localizedResources = null;
                Locale.setDefault(locale);
            }
        }
        else
        {
            StrictMode.ThreadPolicy policy = ApplicationContextProvider.permissivePolicy;
        }

        getString(R.string.register_company_account);
        Strings.getString(R.string.register_company_account);

        // The view model is re-localized only for a signed-in session; the fragment, dialog and
        // navigation tree only when they implement Localizable.
        if (viewModel != null && viewModel.isAuthenticated())
        {
            viewModel.localize();
        }

        if (currentFragment instanceof Localizable)
        {
            ((Localizable)currentFragment).localize();
        }

        if (customDialogFragment instanceof Localizable)
        {
            ((Localizable)customDialogFragment).localize();
        }

        if (navigationTree instanceof Localizable)
        {
            ((Localizable)navigationTree).localize();
        }
    }

    @NonNull
    @Override
    public final OnMfaHandler getMfaHandler()
    {
        return mfaHandler;
    }

    /**
     * Wraps the base context so resource lookups go to the application provider's resources,
     * installs MultiDex, and initializes the Places client with the maps API key resource unless
     * it is already initialized. It then requests the messaging token; firebaseCallback is created
     * here because attachBaseContext runs before onCreate, and the same object receives both
     * completion and failure.
     */
    @Override
    public final void attachBaseContext(Context base)
    {
        super.attachBaseContext(new ActivityContextWrapper(base));

        MultiDex.install(this);

        if (!Places.isInitialized())
        {
            Places.initializeWithNewPlacesApiEnabled(base, base.getResources().getString(de.quadato.cloud.R.string.google_maps_key));
        }

        if (firebaseCallback == null)
        {
            firebaseCallback = new FirebaseRegistrationCallback(this);
        }
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(firebaseCallback).addOnFailureListener(firebaseCallback);
    }

    /**
     * Login callback for viewModel.login in onStart. Saves the account UUID so
     * handlePushNotification accepts pushes for this user, closes the wait dialog onStart opened,
     * then walks the buildings tree through company, country, city and building looking for
     * buildings not owned by the user.
     */
    @Override
    public final void onSuccess()
    {
        Account credentials = viewModel.getAccount();

        if (credentials != null)
        {
            MessagingService.saveUserUuid(this, credentials.getUuid());
        }

        WaitDialogs.dismissWaitDialog();

        final Buildings buildings;
        if ((buildings = viewModel.getBuildings()) != null)
        {
            // only a single building not owned by the user is passed on
            String uuid = null;
            findBuilding:
            for (CompanyNode cn : buildings.getCompanies())
            {
                for (CountryNode cn2 : cn.getChildren())
                {
                    for (CityNode cn3 : cn2.getChildren())
                    {
                        for (BuildingNode bn4 : cn3.getChildren())
                        {
                            if (bn4.isOwned())
                            {
                                continue;
                            }
                            else if (uuid != null)
                            {
                                // A second unowned building ends the search with no UUID. Example:
                                // owned A and unowned B gives B; unowned B and C gives none, and
                                // no consumption dialog is created.
                                uuid = null;
                                break findBuilding;
                            }
                            else
                            {
                                uuid = bn4.getUuid();
                            }
                        }
                    }
                }
            }

            if (uuid != null)
            {
                ConsumptionDialog.newInstance(uuid);
            }
        }
    }

    /**
     * Always the same instance that createWaitDialog configures.
     */
    @NonNull
    @Override
    public final WaitDialog getWaitDialog()
    {
        return waitDialogImplementation;
    }

    public final boolean isNavigationOpen()
    {
        return navigationOpen.get();
    }

    @Override
    public final boolean canNavigate()
    {
        // Navigation is dropped while restarting and waits while navigationEvent is unsignaled.
        return !restarting && navigationEvent.signaled;
    }

    @Override
    public final void onPushReceived()
    {
        // A push tells of new data: the shown screen is rebuilt with it once signed in.
        if (ViewModel.isSessionAuthenticated())
        {
            EventBus.getDefault().post(new ReloadEvent());
        }
    }

    /**
     * Lets the view tree handle the touch first, then closes the keyboard when a text editor had
     * focus and the touch landed on a view that is not an editor. Focus is read before dispatching
     * so the check uses the editor focused when the touch arrived. A touch no view handled is
     * passed to the current fragment if it implements OnUnhandledTouchListener and is then
     * reported as consumed.
     */
    @Override
    public final boolean dispatchTouchEvent(@NonNull MotionEvent ev)
    {
        View currentFocus = getCurrentFocus();
        boolean handled = super.dispatchTouchEvent(ev);
        ViewGroup viewGroup = (ViewGroup)rootView;
        View touched = ViewUtil.findTouchedView(viewGroup, ev);

        // A view counts as an editor when it is an EditText or TextBox or sits within three
        // ancestor levels of a TextBox, so taps on a text box's own inner parts keep the keyboard
        // open.
        boolean touchedIsEditText = (touched instanceof AppCompatEditText) || (touched instanceof TextBox) || (touched instanceof EditText) || (ViewUtil.findAncestorOfClassWithin(TextBox.class, touched, 3) != null);
        boolean currentFocusIsEditText = (currentFocus instanceof AppCompatEditText) || (currentFocus instanceof TextBox) || (currentFocus instanceof EditText) || (ViewUtil.findAncestorOfClassWithin(TextBox.class, currentFocus, 3) != null);

        // touched is null when no view lies under the touch point, and then focus is kept.
        if (touched != null && currentFocusIsEditText && !touchedIsEditText)
        {
            // a focused editor inside a text box is handled through the text box
            ViewGroup textBox = ViewUtil.findAncestorOfClassWithin(TextBox.class, currentFocus, 3);
            if (textBox != null)
            {
                currentFocus = textBox;
            }

            if (currentFocus instanceof AppCompatEditText)
            {
                AppCompatEditText editText = (AppCompatEditText)currentFocus;
                if (editText != null)
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null)
                    {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.clearFocus();
                }
            }
            else if (currentFocus instanceof EditText)
            {
                EditText editText = (EditText)currentFocus;
                if (editText != null)
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null)
                    {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.clearFocus();
                }
            }
            else if (currentFocus instanceof TextBox)
            {
                // A TextBox is hidden through its inner editor's window token; without a token
                // only the focus is cleared.
                TextBox box = (TextBox)currentFocus;
                if (box != null)
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    IBinder editorWindowToken = box.getEditorWindowToken();
                    if (imm != null && editorWindowToken != null)
                    {
                        imm.hideSoftInputFromWindow(editorWindowToken, 0);
                    }
                    box.clearFocus();
                }
            }
        }

        if (!handled && currentFragment instanceof OnUnhandledTouchListener)
        {
            ((OnUnhandledTouchListener)currentFragment).onUnhandledTouch();
            return true;
        }

        return handled;
    }

    public final void onDismissed()
    {
    }

    /**
     * Reuses the single wait dialog: the message is replaced, the title cleared and showing set,
     * so a second call while it is shown only swaps the text and returns the same object.
     */
    @NonNull
    @Override
    public final WaitDialog createWaitDialog(@Nullable final String message)
    {
        WaitDialogImplementation dialog = waitDialogImplementation;
        dialog.setMessage(message);
        dialog.setTitle(null);

        ObservableBoolean showing = dialog.showing;
        if (true != showing.get())
        {
            showing.set(true);
        }
        return dialog;
    }

    /**
     * Handles navigation actions without a parameter; a null or blank action is ignored.
     * LandingPage empties the stack so the sign-in screen becomes its only entry, and GoBackwards
     * calls goBack. Every other action cuts the stack before its first entry with that action and
     * then navigates, with Dashboard shown for ResetDashboard.
     */
    @Override
    public final void onInteraction(@NonNull String action)
    {
        if (StringUtil.hasText(action))
        {
            switch (action)
            {
                case "LandingPage":
                {
                    backStack.clear();

                    gotoGeneralFragment(null, "LandingPage");
                }
                break;

                // The stack is cut at the first ResetDashboard entry, the task count is
                // decremented, and gotoGeneralFragment then cuts again at Dashboard before adding
                // it. Example: [LandingPage, Dashboard, Tasks] ends as [LandingPage, Dashboard].
                case "ResetDashboard":
                {
                    BackStackEntry[] oldEntries = backStack.toArray(new BackStackEntry[0]);
                    backStack.clear();

                    for (BackStackEntry entry : oldEntries)
                    {
                        if (action.equals(entry.getAction()))
                        {
                            break;
                        }
                        backStack.add(entry);
                    }

                    viewModel.decrementNumTasks();
                    gotoGeneralFragment(null, "Dashboard");
                }
                break;

                case "GoBackwards":
                {
                    goBack();
                }
                break;

                case "Dashboard":
                {
                    BackStackEntry[] oldEntries = backStack.toArray(new BackStackEntry[0]);
                    backStack.clear();

                    for (BackStackEntry entry : oldEntries)
                    {
                        if (action.equals(entry.getAction()))
                        {
                            break;
                        }
                        backStack.add(entry);
                    }

                    gotoGeneralFragment(null, "Dashboard");
                }
                break;

                // The cut matches gotoGeneralFragment's own trimming: [LandingPage, Dashboard,
                // Tasks] with Tasks yields [LandingPage, Dashboard], and then [LandingPage,
                // Dashboard, Tasks] again with a null parameter.
                default:
                {
                    BackStackEntry[] oldEntries = backStack.toArray(new BackStackEntry[0]);
                    backStack.clear();

                    for (BackStackEntry entry : oldEntries)
                    {
                        if (action.equals(entry.getAction()))
                        {
                            break;
                        }
                        backStack.add(entry);
                    }

                    gotoGeneralFragment(null, action);
                }
                break;
            }
        }
    }

    /**
     * Serves localized resources from the application when it is a LocalizedApplication, falling
     * back to ApplicationContextProvider.instance while the activity has no application yet; any
     * other application gives the default resources.
     */
    @NonNull
    @Override
    public final Resources getResources()
    {
        Application application = getApplication();
        if (application == null)
        {
            application = ApplicationContextProvider.instance;
        }
        if (application instanceof LocalizedApplication)
        {
            return ((LocalizedApplication)application).getLocalizedResources();
        }
        return super.getResources();
    }

    /**
     * Delivered on the main thread, and only while the activity is registered, between onResume
     * and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(@NonNull ChangeLanguageEvent event)
    {
        setLocale(event.locale);
    }

    /**
     * Back is only requested when a screen below the current one exists, that is with two or more
     * entries.
     */
    @Override
    public final boolean onBackRequested()
    {
        return backStack.size() > 1;
    }

    @Override
    public final boolean isLandscape()
    {
        // Returns true exactly when ViewUtil.isPortrait reports false; null gives false.
        Boolean landscape = ViewUtil.isPortrait(this);
        Boolean inverted = landscape == null ? null : !landscape;
        return inverted == null ? Boolean.FALSE : inverted;
    }

    @NonNull
    @Override
    public final BackStackList getBackStack()
    {
        return backStack;
    }

    /**
     * Null when no fragment has been committed yet or the current one is not a BaseFragment.
     */
    @Nullable
    @Override
    public final BaseFragment getFragment()
    {
        return currentFragment instanceof BaseFragment ? (BaseFragment)currentFragment : null;
    }

    @AnyThread
    @Override
    public final void dismissMessageDialog()
    {
        messageDialogImplementation.cancel();
    }

    @AnyThread
    @NonNull
    @Override
    public final MessageDialog createMessageDialog()
    {
        return messageDialogImplementation;
    }

    @Override
    public final void dismissWaitDialog()
    {
        waitDialogImplementation.dismiss();
    }

    /**
     * Checks the body on the calling thread, then updates the single message dialog on the main
     * thread. When a dialog is already visible the request is queued in the static
     * pendingDescriptors list instead of replacing it. Otherwise title and message are written
     * only when changed, the state becomes 0x01, one callback receives cancel, dismiss and result,
     * and result is reset before the dialog becomes visible so MessageDialogClickListener accepts
     * the next click.
     */
    @AnyThread
    @Override
    public final void showMessageDialog(@Nullable final String title, final String body, final MessageDialogCallback callback, @Nullable final String button)
    {
        if (body == null)
        {
            throw new ArgumentNullException("body");
        }
        ApplicationContextProvider.postToMainThread(new WeakRunnable(this)
        {
            @Override
            public final void runWith(@NonNull Object o)
            {
                MessageDialogImplementation md = ((MainActivity)o).messageDialogImplementation;
                String t = title;
                String b = body;
                MessageDialogCallback c = callback;
                String bt = button;

                if (md.visible.get())
                {
                    MessageDialogImplementation.MessageDialogDescriptor descriptor = new MessageDialogImplementation.MessageDialogDescriptor(t, b, c, bt);
                    MessageDialogImplementation.pendingDescriptors.add(descriptor);
                }
                else
                {
                    if (!StringUtil.equalsNullSafe(md.title.get(), t))
                    {
                        md.title.set(t);
                    }

                    b = b != null ? b : "";
                    if (!StringUtil.equalsNullSafe(md.message.get(), b))
                    {
                        md.message.set(b);
                    }

                    md.setButtonText(bt);
                    int md_state = md.state.get();
                    if (md_state != 0x01)
                    {
                        md.state.set(0x01);
                    }

                    md.onCancelListener = c;
                    md.onDismissListener = c;
                    md.onDialogResultListener = c;

                    if (!md.visible.get())
                    {
                        md.result = null;
                        md.visible.set(true);
                    }
                }
            }
        });
    }

    /**
     * Re-reads the orientation after a configuration change. When no view model exists or its
     * portrait flag differs, both button sizes are set to the shorter screen side, for example
     * 1080 on a 1080 by 2340 screen, and after 50 ms OnOrientationChangedRunnable stores the new
     * flag and publishes the change.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        boolean activityLocked = isOrientationFixed();
        ViewModel viewModel = this.viewModel;
        if (viewModel == null || viewModel.isPortrait() != activityLocked)
        {
            Size size = ViewUtil.getRealScreenSize(this);
            int min = Math.min(size.height, size.width);

            buttonSize.set(min);
            fullscreenButtonSize.set(min);

            runDelayed(50, new OnOrientationChangedRunnable(this, activityLocked));
        }
    }

    /**
     * Builds the whole UI. The locale is applied and the localizing inflater factory installed
     * before super.onCreate and before inflation, so every inflated view gets localized text. Then
     * come the window flags, the view model, a push carried by the launch intent, the data binding
     * with all observable fields, the navigation pane, the message dialog buttons and the MFA code
     * box with its validation rules.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        setLocale(AppSettings.getLocale());

        LayoutInflater layoutInflater = getLayoutInflater();
        // A LayoutInflater accepts only one factory, so an inflater that already has one is cloned
        // before LocalizationLayoutInflater is set; the later clone used for inflation copies that
        // factory.
        if (layoutInflater.getFactory2() != null)
        {
            layoutInflater = layoutInflater.cloneInContext(getBaseContext());
        }

        LayoutInflaterCompat.setFactory2(layoutInflater, new LocalizationLayoutInflater(this));

        LayoutInflater inflater = layoutInflater.cloneInContext(getBaseContext());

        BaseFragment.sHandlesBack = false;

        // The no-title feature has to be requested before any content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        // Starts an optional library through reflection with a key from resources; when its class
        // is absent the exception is printed and start-up continues.
        try
        {
            String key = getResources().getString(R.string.testfairy);
            Class<?> tf = Class.forName("com.testfairy.TestFairy");
            MiscUtil.invokeMethod(null, tf, "begin", false, new Class<?>[] { Context.class, String.class }, new Object[]{ this, key });
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        if (viewModel == null)
        {
            viewModel = ViewModel.getInstance();
        }
        // The view model's portrait flag is seeded here and compared against in
        // onConfigurationChanged.
        viewModel.setPortrait(isOrientationFixed());

        // A push in the launch intent's data extra is handled, then the extras are replaced with
        // an empty bundle so recreate(), which keeps the same intent, does not handle it a second
        // time.
        Intent intent = getIntent();
        if (intent != null)
        {
            Bundle data = intent.getExtras();
            Serializable dat = data != null ? data.getSerializable("data") : null;
            PushNotification gcmNotification = dat instanceof PushNotification ? (PushNotification)dat : null;
            handlePushNotification(gcmNotification);
            intent.replaceExtras(new Bundle());
        }

        // Inflates with the cloned inflater and binds every observable field, so later set() calls
        // on these fields drive the layout's dialogs, indicators and button sizes.
        ActivityFullscreenBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_fullscreen, null, false);
        setContentView(binding.getRoot());

        binding.setViewModel(viewModel);
        binding.setLoading(loading);
        binding.setNavigationOpen(navigationOpen);
        binding.setWaitDialogVisible(waitDialogVisible);
        binding.setWaitMessage(waitMessage);
        binding.setWaitText(waitText);
        binding.setDialogVisible(dialogVisible);
        binding.setFullscreenDialogVisible(fullscreenDialogVisible);
        binding.setButtonSize(buttonSize);
        binding.setFullscreenButtonSize(fullscreenButtonSize);
        binding.setMessageDialogVisible(messageDialogVisible);
        binding.setMessageTitle(messageTitle);
        binding.setMessageBody(messageBody);
        binding.setMessageDialogType(messageDialogType);
        binding.setPositiveButtonText(positiveButtonText);
        binding.setNegativeButtonText(negativeButtonText);
        binding.setNeutralButtonText(neutralButtonText);

        rootView = binding.getRoot();

        navigationTree = binding.navigationTreeLayout.navigationTreeView;

        slidingPane = binding.slidingPane;
        slidingPane.setSliderFadeColor(0);
        slidingPane.setParallaxDistance(0);

        // ButtonAnimationListener keeps navigationOpen and the arrow image in step with the pane,
        // while the toggle button's listener opens or closes it.
        buttonAnimationListener = new ButtonAnimationListener(binding.imgToggleNavigation, navigationOpen);
        slidingPane.setPanelSlideListener(buttonAnimationListener);
        navigationToggleListener = new ToggleNavigationClickListener(slidingPane);
        View toggleView = binding.btnToggleNavigation;
        toggleView.setOnClickListener(navigationToggleListener);
        slidingPane.setPrimaryInterceptionView(toggleView);

        buttonLayout = binding.btnAutoSizeButton;
        firstButton = binding.btnAutoSizeButtonLeft;
        secondButton = binding.btnAutoSizeButtonRight;
        thirdButton = binding.btnAutoSizeButtonFull;
        dialogFrame = binding.frmDialog;

        // Filled only while still 0, with the shorter side of the real screen size.
        if (buttonSize.get() == 0)
        {
            Size realSize = ViewUtil.getRealScreenSize(this);
            int height = realSize.height;
            int width = realSize.width;

            buttonSize.set(Math.min(height, width));
            fullscreenButtonSize.set(Math.min(height, width));
        }

        // The MFA code can be submitted through the validation icon or the keyboard's Go action;
        // text changes enable the icon only while the code is valid.
        mfaFeedbackListener = new MfaFeedbackListener(this);
        validationIcon = binding.btnValidationIcon;
        validationIcon.setOnClickListener(mfaFeedbackListener);

        codeTextBox = binding.textBox;
        mfaHandler = new MfaHandler(loading);
        codeTextBox.setTag(mfaHandler);
        codeTextBox.setOnEditorActionListener(mfaFeedbackListener);
        codeTextBox.setOnTextChangedListener(mfaFeedbackListener);

        // The code must be non-empty, at least 6 characters long and digits only; length and
        // characters are checked on every change, emptiness only on explicit validation. Example:
        // 12345 fails the length rule and 12a456 the character rule.
        TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
        builder.nonEmpty(R.string.userdata_txbConfirmationCode_nonEmpty_validation, Trigger.Explicit);
        builder.minLength(6, R.string.userdata_txbConfirmationCode_minLength_validation, Trigger.Explicit, Trigger.ValueChanged);
        builder.allowedCharacters((List)StringUtil.getDigits(), Trigger.Explicit, Trigger.ValueChanged);

        codeTextBox.setTriggers(Trigger.Explicit, Trigger.ValueChanged);
        codeTextBox.addValidations(builder.rules);

        ViewUtil.assignViewIds(rootView);
        UserPoolHelper.init(getApplicationContext());
    }

    /**
     * Disposes the listeners that reference the activity, views or pane, and releases the Places
     * client, which the next instance's attachBaseContext or onResume initializes again. After
     * super.onDestroy the controllers are reloaded and the Cognito username cleared, which needs
     * the view model set in onCreate.
     */
    @Override
    public final void onDestroy()
    {
        if (navigationToggleListener != null)
        {
            navigationToggleListener.dispose();
            navigationToggleListener = null;
        }

        if (buttonAnimationListener != null)
        {
            buttonAnimationListener.dispose();
            buttonAnimationListener = null;
        }

        if (firebaseCallback != null)
        {
            firebaseCallback.dispose();
            firebaseCallback = null;
        }

        if (mfaFeedbackListener != null)
        {
            mfaFeedbackListener.dispose();
            mfaFeedbackListener = null;
        }

        if (Places.isInitialized())
        {
            Places.deinitialize();
        }

        super.onDestroy();
        ControllerManager controllerManager = viewModel.getControllerManager();
        if (controllerManager != null)
        {
            controllerManager.reloadControllers();
        }
        viewModel.setCognitoUsername(null);
    }

    /**
     * Login failure callback. Shows the user pool's message for the exception, or the generic
     * error text when there is none; the same runnable, passed twice, leads back to LandingPage
     * with Boolean.TRUE, which FragmentExchangeRunnable stores as PREVENT_AUTO_LOGIN.
     */
    @Override
    public final void onFailure(Exception exception)
    {
        String error = exception != null ? UserPoolHelper.getErrorMessage(exception) : null;
        SelfDisposingWeakRunnable onClick = new SelfDisposingWeakRunnable(this)
        {
            @Override
            public final void runWith(@NonNull Object o)
            {
                MainActivity activity = (MainActivity)o;
                Boolean preventAutoLogin = Boolean.TRUE;
                activity.gotoGeneralFragment(preventAutoLogin, "LandingPage");
            }
        };

        dismissWaitDialog();
        String title = Strings.getString(R.string.login_failed_dialog_title);
        String genericError = Strings.getString(R.string.generic_error_text);
        MessageDialogs.showMessageDialog(title, error == null ? genericError : error, null, onClick, onClick);
    }

    /**
     * Back is handled in a fixed order: a pending MFA code entry is cancelled, returning to the
     * landing page if the session is already authenticated; then an open custom dialog, then the
     * open navigation pane, then the current fragment. If none handles it, resetToLanding logs out
     * and trims the stack, and the key still goes on to super.onKeyDown.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            MfaHandler handler = mfaHandler;
            // The instanceof check also rejects a null handler before onCreate; canHandle needs
            // both an awaited code and a continuation.
            if (handler instanceof ICancelable && handler.canHandle())
            {
                handler.cancel();

                if (viewModel.isAuthenticated())
                {
                    resetToLanding();
                }
                return true;
            }

            CustomDialogFragment customDialog = customDialogFragment;
            if (customDialog != null && customDialog.onBackKeyPressed())
            {
                return true;
            }

            // An open navigation pane is closed instead of leaving the screen.
            if (navigationOpen.get())
            {
                slidingPane.closePane();
                return true;
            }

            Fragment fragment = currentFragment;
            if (fragment instanceof FragmentInteraction.OnBackKeyListener && ((FragmentInteraction.OnBackKeyListener)fragment).onBackKeyPressed())
            {
                return true;
            }
            else
            {
                resetToLanding();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        if (intent != null)
        {
            // The push is read from the extras now and the extras replaced at once, so the posted
            // handler uses the captured notification and a later look at this intent finds none.
            Bundle extras = intent.getExtras();
            Serializable data = extras != null ? extras.getSerializable("data") : null;
            PushNotification gcmNotification = data instanceof PushNotification ? (PushNotification)data : null;
            // The system pauses the activity around onNewIntent and the bus is registered again in onResume:
            // the push is handled after that, so that the screen its automation posts is not lost.
            runDelayed(0, () -> handlePushNotification(gcmNotification));
            intent.replaceExtras(new Bundle());
        }

        BaseFragment.sHandlesBack = false;
    }

    /**
     * Unregisters from EventBus so navigation and dialog events stop reaching a paused activity,
     * resets IoTController.currentTag to empty and disposes the message dialog click listener;
     * onPostResume creates a new one.
     */
    @Override
    public final void onPause()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }

        IoTController.currentTag = "";
        if (messageDialogClickListener != null)
        {
            messageDialogClickListener.dispose();
            messageDialogClickListener = null;
        }

        super.onPause();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Creates the message dialog listener again after each resume and attaches it to the three
     * buttons and the layout, whose DialogResult tags it reads.
     */
    @Override
    public final void onPostResume()
    {
        super.onPostResume();

        if (messageDialogClickListener == null)
        {
            messageDialogClickListener = new MessageDialogClickListener(this);

            if (firstButton != null)
            {
                firstButton.setOnClickListener(messageDialogClickListener);
            }

            if (secondButton != null)
            {
                secondButton.setOnClickListener(messageDialogClickListener);
            }

            if (thirdButton != null)
            {
                thirdButton.setOnClickListener(messageDialogClickListener);
            }

            if (buttonLayout != null)
            {
                buttonLayout.setOnClickListener(messageDialogClickListener);
            }
        }
    }

    /**
     * Registers for events, prepares navigationEvent and picks a screen. With an empty stack the
     * first screen is chosen from the settings; a stack without a committed fragment is shown
     * again at its newest entry.
     */
    @Override
    public final void onResume()
    {
        BaseFragment.sHandlesBack = false;
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        final ManualResetEvent event = navigationEvent;
        // When the Places client is not initialized, navigationEvent is reset and set again once a
        // background task has initialized it; navigation requested meanwhile waits in
        // gotoGeneralFragment.
        if (!Places.isInitialized())
        {
            if (!event.disposed)
            {
                event.signaled = false;
            }
            Async.startAsync(new WeakRunnable(getBaseContext())
            {
                @Override
                public final void runWith(@NonNull Object o)
                {
                    Places.initializeWithNewPlacesApiEnabled((Context)o, MainActivity.this.getBaseContext().getResources().getString(de.quadato.cloud.R.string.google_maps_key));
                    event.set();
                }
            });
        }
        else
        {
            event.set();
        }

        String next = "LandingPage";

        // First-screen choice for an empty stack, with LandingPage as the default: EULA accepted
        // and no one-time entry gives RegisterUser; EULA not accepted gives AcceptEula when
        // MiscUtil.isNotTestFairy() is true; a build with the optional library marks the EULA
        // accepted and keeps LandingPage. Example: a fresh install without the library and with no
        // stored flags opens AcceptEula.
        if (backStack.isEmpty())
        {
            SharedPreferences preferences = AppSettings.preferences;
            if (preferences.getBoolean("FirstStart", true))
            {
                if (preferences.getBoolean("EulaAccepted", false))
                {
                    enableCrashlytics();

                    // the settings key must not be blank
                    String oneTimeKey = "OneTime";
                    boolean blank = true;
                    int index = 0;
                    while (index < oneTimeKey.length())
                    {
                        int codePoint = oneTimeKey.codePointAt(index);
                        if (!Character.isWhitespace(codePoint))
                        {
                            blank = false;
                            break;
                        }
                        index += Character.charCount(codePoint);
                    }
                    if (blank)
                    {
                        throw new IllegalArgumentException("key is Blank");
                    }

                    // The key is looked up under its GLOBAL!: prefixed name in the transient
                    // settings; when missing, putGlobal is called and RegisterUser is chosen.
                    TransientSettings settings = TransientSettings.getInstance();
                    String globalKey = "GLOBAL!:".concat(oneTimeKey);
                    if (settings.entries.get(globalKey) == null)
                    {
                        TransientSettings.putGlobal("Done", oneTimeKey);
                        next = "RegisterUser";
                    }
                }
                else if (MiscUtil.isNotTestFairy())
                {
                    next = "AcceptEula";
                }
                else if (MiscUtil.isTestFairyPresent())
                {
                    SharedPreferences.Editor editor = AppSettings.preferencesEditor;
                    editor.putBoolean("EulaAccepted", true);
                    // A failed commit of the accepted flag posts ActionRunnable(2) to the main
                    // thread; collection is enabled either way.
                    if (!editor.commit())
                    {
                        ApplicationContextProvider.postToMainThread(new ActionRunnable(2));
                    }
                    enableCrashlytics();
                }
            }

            gotoGeneralFragment(null, next);
        }
        else if (currentFragment == null)
        {
            // A non-empty stack with no committed fragment, for example after a swap failed or
            // before it ran, is replayed from its newest entry with that entry's parameter.
            BackStackEntry currentState = backStack.peek();
            if (currentState != null)
            {
                next = currentState.getAction();
                gotoGeneralFragment(currentState.getParameter(), next);
            }
            else
            {
                backStack.clear();
                gotoGeneralFragment(null, next);
            }
        }
    }

    /**
     * Restores the session for an existing stack. With a cached current user, an unauthenticated
     * view model logs in with this activity as callback, ending in onSuccess or onFailure, while
     * an authenticated one restarts the events receiver that onStop stopped. Without such a user a
     * stack of two or more entries is cleared, so the onResume that follows chooses the first
     * screen again.
     */
    @Override
    public final void onStart()
    {
        BaseFragment.sHandlesBack = false;
        super.onStart();

        User user = UserPoolHelper.getCurrentUser();
        if (user != null)
        {
            user.toString();
            user.isCurrentUser();
        }
        if (!backStack.isEmpty())
        {
            if (user != null && user.isCurrentUser())
            {
                if (!viewModel.isAuthenticated())
                {
                    Objects.toString(viewModel);
                    WaitDialogs.showWaitDialog(Strings.getString(R.string.signin_waitdialog_signing_in));
                    viewModel.login(user, this);
                }
                else
                {
                    ViewModel viewModel = ViewModel.instance;
                    if (viewModel != null)
                    {
                        viewModel.startEventsReceiver();
                    }
                }
            }
            else
            {
                if (backStack.size() > 1)
                {
                    backStack.clear();
                }
            }
        }
    }

    /**
     * Stops the events receiver while invisible; onStart starts it again for an authenticated
     * session.
     */
    @Override
    public final void onStop()
    {
        ViewModel viewModel = ViewModel.instance;
        if (viewModel != null)
        {
            viewModel.stopEventsReceiver();
        }
        super.onStop();
    }

    /**
     * sHandlesBack becomes true when the user leaves through Home or a similar action, and is
     * reset to false in onCreate, onStart, onResume and onNewIntent.
     */
    @Override
    public final void onUserLeaveHint()
    {
        BaseFragment.sHandlesBack = true;
        super.onUserLeaveHint();
    }

    /**
     * BaseFragment.sSplashVisible mirrors whether the window has focus.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        BaseFragment.sSplashVisible = hasFocus;
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void startScan()
    {
        if (currentFragment instanceof ScanProvider)
        {
            ((ScanProvider)currentFragment).startScan();
        }
    }

    @Override
    public final View getRootView()
    {
        return rootView;
    }

    /**
     * Navigation with a parameter; a null parameter falls back to onInteraction, and a blank
     * action with a parameter is ignored. The parameter is handed to gotoGeneralFragment, which
     * stores it in the new back stack entry, so goBack and reloads repeat it.
     */
    @Override
    public final void onInteractionWithParameter(final Object param, @NonNull final String action)
    {
        if (param != null)
        {
            if (StringUtil.hasText(action))
            {
                switch (action)
                {
                    case "LandingPage":
                    {
                        backStack.clear();

                        gotoGeneralFragment(param, "LandingPage");
                    }
                    break;

                    // The kept part includes the first Dashboard entry, but gotoGeneralFragment
                    // cuts it off again and appends Dashboard with the new parameter;
                    // [LandingPage, Dashboard, Tasks] becomes [LandingPage, Dashboard] either way.
                    // The task count is decremented after the swap is posted and before it runs.
                    case "ResetDashboard":
                    {
                        BackStackEntry[] oldEntries = backStack.toArray(new BackStackEntry[0]);
                        backStack.clear();

                        // keep everything up to and including the dashboard
                        for (BackStackEntry entry : oldEntries)
                        {
                            backStack.add(entry);
                            if ("Dashboard".equals(entry.getAction()))
                            {
                                break;
                            }
                        }

                        gotoGeneralFragment(param, "Dashboard");
                        viewModel.decrementNumTasks();
                    }
                    break;

                    case "GoBackwards":
                    {
                        goBack();
                    }
                    break;

                    case "Dashboard":
                    {
                        BackStackEntry[] oldEntries = backStack.toArray(new BackStackEntry[0]);
                        backStack.clear();

                        for (BackStackEntry entry : oldEntries)
                        {
                            backStack.add(entry);
                            if ("Dashboard".equals(entry.getAction()))
                            {
                                break;
                            }
                        }

                        gotoGeneralFragment(param, "Dashboard");
                    }
                    break;

                    // gotoGeneralFragment does the trimming for every other action.
                    default:
                    {
                        gotoGeneralFragment(param, action);
                    }
                    break;
                }
            }
        }
        else
        {
            onInteraction(action);
        }
    }

    /**
     * Logs out, sets sHandlesBack and pops the stack down to its oldest entry. Only when that
     * entry is not LandingPage is a sign-in fragment committed at once, bypassing navigationEvent,
     * with PREVENT_AUTO_LOGIN false and state loss allowed; that swap does not change the stack.
     */
    public final void resetToLanding()
    {
        backStack.toString();

        BaseFragment.sHandlesBack = true;
        viewModel.logout();

        while (backStack.size() > 1)
        {
            int backstackIndex = backStack.size();
            if (backstackIndex == 0)
            {
                continue;
            }
            backStack.remove(backstackIndex - 1);
        }

        // peek() returns the single remaining entry here.
        if (!StringUtil.equalsNullSafe(backStack.peek().getAction(), "LandingPage"))
        {
            new FragmentExchangeRunnable(this, "LandingPage", Boolean.FALSE, true).run();
        }
    }

    /**
     * Opens a custom dialog on a later turn of the root view's thread. Only one custom dialog can
     * be shown: when one is set or either dialog frame is visible, the request is dropped, not
     * queued. A null fragment throws inside the posted runnable, not in the event handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(@NonNull final ShowCustomDialogEvent event)
    {
        runDelayed(0, new WeakRunnable(this)
        {
            @Override
            public final void runWith(@NonNull Object o)
            {
                MainActivity activity = (MainActivity)o;
                CustomDialogFragment _fragment = event.fragment;

                if (_fragment == null)
                {
                    throw new ArgumentNullException("dialog");
                }

                if (activity.customDialogFragment == null && !activity.fullscreenDialogVisible.get() && !activity.dialogVisible.get())
                {
                    ApplicationContextProvider.runOnMainThread(new OpenDialogFragmentRunnable(activity, _fragment));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(@NonNull final CloseNavigationDrawerEvent event)
    {
        if (slidingPane.isOpen())
        {
            slidingPane.closePane();
        }
    }

    /**
     * The event's tag is the action and its argument the parameter; OnTokenExpiredExceptionHandler
     * posts such an event to reach the landing page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(FragmentInteractionEvent event)
    {
        event.toString();
        onInteractionWithParameter(event.argument, event.tag);
    }

    /**
     * Signs out of the user pool and clears its cache and the saved user UUID, so pushes for the
     * previous account are ignored, then clears the automation and recreates the activity with
     * navigation blocked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(LogoutEvent event)
    {
        UserPoolHelper.getUserPool().signOut(false);
        UserPoolHelper.clearCache();
        MessagingService.saveUserUuid(this, null);
        viewModel.setAutomation(null);
        restarting = true;
        recreate();
    }

    /**
     * Same restart as logout, but the user pool session and saved user UUID are kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RestartEvent event)
    {
        viewModel.setAutomation(null);
        restarting = true;
        recreate();
    }

    /**
     * Replays the newest entry: gotoGeneralFragment trims the stack at that entry and appends it
     * again with its own parameter, so a stack of distinct actions is left as it was and a fresh
     * fragment of the same kind replaces the current one, which is first told not to retain its
     * instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ReloadEvent event)
    {
        BackStackEntry entry = backStack.peek();
        androidx.fragment.app.Fragment fragment = currentFragment;
        if (fragment != null)
        {
            fragment.setRetainInstance(false);
        }
        String action = entry.getAction();
        gotoGeneralFragment(entry.getParameter(), action);
    }

    /**
     * Closes only when a dialog is set and one of its frames is visible; the removal runs on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(@NonNull DismissCustomDialogEvent event)
    {
        if (customDialogFragment != null && (fullscreenDialogVisible.get() || dialogVisible.get()))
        {
            ApplicationContextProvider.runOnMainThread(new CloseDialogFragmentRunnable(this));
        }
    }

    /**
     * Registered in the constructor as the application's exception callback. A non-null parameter,
     * which must be a TokenExpiredException, posts a navigation to LandingPage with an
     * empty-string argument and returns TRUE; null returns FALSE. The event reaches
     * onInteractionWithParameter only while the activity is registered; there it clears the stack
     * and the string is passed on as SignInFragment's USERNAME argument.
     */
    public static final class OnTokenExpiredExceptionHandler extends ParametrizedCallable
    {
        @Override
        public final Object invoke(Object parameter)
        {
            Boolean result;
            TokenExpiredException exception = (TokenExpiredException)parameter;

            if (exception != null)
            {
                EventBus.getDefault().post(FragmentInteractionEvent.of("", "LandingPage"));
                result = Boolean.TRUE;
            }
            else
            {
                result = Boolean.FALSE;
            }

            return result;
        }
    }

    /**
     * Context wrapper set in attachBaseContext; every resource lookup through it uses
     * ApplicationContextProvider.instance, whichever base it wraps.
     */
    public static final class ActivityContextWrapper extends ContextWrapper
    {
        protected ActivityContextWrapper(Context base)
        {
            super(base);
        }

        @Override
        public final Resources getResources()
        {
            return ApplicationContextProvider.instance.getResources();
        }
    }

    /**
     * Receives the messaging token request started in attachBaseContext. A successful task with a
     * token stores it through MessagingService; an unsuccessful one is turned into onFailure with
     * the task's exception or a generic one. onFailure shows the exception text as a toast on the
     * UI thread if the activity is still referenced.
     */
    public static final class FirebaseRegistrationCallback extends DisposableCallback<MainActivity> implements OnCompleteListener<String>, OnFailureListener
    {
        public FirebaseRegistrationCallback(MainActivity activity)
        {
            super(activity);
        }

        @Override
        public final void onComplete(@NonNull Task<String> task)
        {
            if (task.isSuccessful())
            {
                String token = task.getResult();
                if (token != null)
                {
                    MessagingService.saveToken(getReferent(), token);
                }

                SharedPreferences preferences = MessagingService.getPreferences(getReferent());
                if (preferences != null)
                {
                    preferences.getString("TOKEN_KEY", null);
                }
            }
            else
            {
                Exception e = task.getException();
                if (e == null)
                {
                    e = new Exception("Unknown exception");
                }
                onFailure(e);
            }
        }

        @Override
        public final void onFailure(@NonNull final Exception exception)
        {
            final MainActivity activity = getReferent();
            if (activity != null)
            {
                activity.runOnUiThread(new SelfDisposingWeakRunnable(activity)
                {
                    @Override
                    public final void runWith(@NonNull Object o)
                    {
                        ToastCompat.makeText((MainActivity)o, 1, exception.toString()).show();
                    }
                });
            }
        }
    }

    /**
     * Follows the navigation pane: the first slide after a close marks navigationOpen true and
     * posts one UpdateBuildingsEvent, and a close marks it false. The arrow drawable's level
     * follows the slide offset scaled to 0 to 10000, for example 0.25 gives 2500, with 0 on close
     * and 10000 on open, and the RotationDrawable wrapping it is invalidated and set on the button
     * image.
     */
    public static final class ButtonAnimationListener extends DisposableCallback<ImageView> implements androidx.slidingpanelayout.widget.SlidingPaneLayout.PanelSlideListener
    {
        public final Drawable arrowDrawable;
        public final RotationDrawable rotationDrawable;
        public final ObservableBoolean panelOpenState;

        public ButtonAnimationListener(AppCompatImageView button, ObservableBoolean state)
        {
            super(button);
            this.arrowDrawable = button.getDrawable();
            this.rotationDrawable = new RotationDrawable(arrowDrawable);
            this.panelOpenState = state;
        }

        @Override
        public final void onPanelClosed(@NonNull View panel)
        {
            if (panelOpenState != null)
            {
                panelOpenState.set(false);
            }

            ImageView imageView = getReferent();
            if (imageView != null)
            {
                Drawable arrowDrawable = this.arrowDrawable;
                Drawable rotationDrawable = this.rotationDrawable;
                if (arrowDrawable != null && rotationDrawable != null)
                {
                    arrowDrawable.setLevel(0);
                    rotationDrawable.invalidateSelf();

                    imageView.setImageDrawable(rotationDrawable);
                    imageView.postInvalidate();
                }
            }
        }

        @Override
        public final void onPanelOpened(@NonNull View panel)
        {
            ImageView imageView = getReferent();
            if (imageView != null)
            {
                Drawable arrowDrawable = this.arrowDrawable;
                Drawable rotationDrawable = this.rotationDrawable;
                if (arrowDrawable != null && rotationDrawable != null)
                {
                    arrowDrawable.setLevel(10000);
                    rotationDrawable.invalidateSelf();

                    imageView.setImageDrawable(rotationDrawable);
                    imageView.postInvalidate();
                }
            }
        }

        @Override
        public final void onPanelSlide(@NonNull View panel, float slideOffset)
        {
            if (panelOpenState != null && !panelOpenState.get())
            {
                panelOpenState.set(true);
                EventBus.getDefault().post(new UpdateBuildingsEvent());
            }

            ImageView imageView = getReferent();
            if (imageView != null)
            {
                Drawable arrowDrawable = this.arrowDrawable;
                Drawable rotationDrawable = this.rotationDrawable;
                if (arrowDrawable != null && rotationDrawable != null)
                {
                    arrowDrawable.setLevel(Math.round(slideOffset * 10000.0f));
                    rotationDrawable.invalidateSelf();

                    imageView.setImageDrawable(rotationDrawable);
                    imageView.postInvalidate();
                }
            }
        }
    }

    /**
     * Opens or closes the referenced pane on each click, but only when the pane can slide and the
     * clicked view is a RelativeButtonLayout; with a null pane nothing happens.
     */
    public static final class ToggleNavigationClickListener extends WeakOnClickListener
    {
        public ToggleNavigationClickListener(SlidingPaneLayout pane)
        {
            super(pane);
        }

        @Override
        public final void onViewClicked(@NonNull View v, @Nullable Object activity)
        {
            SlidingPaneLayout _activity = (SlidingPaneLayout)activity;

            if (_activity != null && _activity.isSlideable() && v instanceof RelativeButtonLayout)
            {
                if (_activity.isOpen())
                {
                    _activity.closePane();
                }
                else
                {
                    _activity.openPane();
                }
            }
        }
    }

    /**
     * Submits the MFA code from the keyboard's Go action or the validation icon, and enables the
     * icon while typing. A valid code is read, the box cleared, the code set on the stored
     * continuation, which is continued through Async.startAsync, awaitingCode reset and the
     * signing-in wait dialog shown; an invalid code shows the validation error. Example: 123456 is
     * submitted, 12345 shows the length error.
     */
    public static final class MfaFeedbackListener extends DisposableCallback<MainActivity> implements TextBox.OnEditorActionListener, TextBox.OnTextChangedListener, View.OnClickListener
    {
        public MfaFeedbackListener(MainActivity activity)
        {
            super(activity);
        }

        @Override
        public final boolean onImeAction(@NonNull TextBox textBox, int actionId)
        {
            MainActivity activity = getReferent();
            Object tag = textBox.getTag();
            if (activity != null && tag instanceof MfaHandler && actionId == EditorInfo.IME_ACTION_GO)
            {
                activity.hideKeyboard();

                MfaHandler mfaHandler = (MfaHandler)tag;
                String error = textBox.validate();
                if (error == null)
                {
                    String mfaCode = textBox.getText();
                    textBox.clearText();

                    MultiFactorAuthenticationContinuation continuation = mfaHandler.continuation;
                    if (continuation != null)
                    {
                        continuation.setMfaCode(mfaCode);
                        Async.startAsync(new DispatchRunnable2(continuation, 1));
                    }
                    mfaHandler.awaitingCode.set(false);
                    WaitDialogs.showWaitDialog(Strings.getString(R.string.signin_waitdialog_signing_in));
                }
                else
                {
                    textBox.setError(error);
                }
            }
            // Every editor action is reported as consumed, including those other than Go, which
            // are otherwise ignored.
            return true;
        }

        @Override
        public final void onClick(View view)
        {
            MainActivity activity = getReferent();
            if (activity == null || activity.mfaHandler == null || activity.codeTextBox == null)
            {
                return;
            }

            activity.hideKeyboard();
            String error = activity.codeTextBox.validate();
            if (error == null)
            {
                String mfaCode = activity.codeTextBox.getText();
                activity.codeTextBox.clearText();

                MfaHandler mfaHandler = activity.mfaHandler;

                MultiFactorAuthenticationContinuation continuation = mfaHandler.continuation;
                if (continuation != null)
                {
                    continuation.setMfaCode(mfaCode);
                    Async.startAsync(new DispatchRunnable2(continuation, 1));
                }
                mfaHandler.awaitingCode.set(false);
                WaitDialogs.showWaitDialog(Strings.getString(R.string.signin_waitdialog_signing_in));
            }
            else
            {
                activity.codeTextBox.setError(error);
            }
        }

        /**
         * Runs on every text change: validates the whole text, enables the icon only when no error
         * results, and returns the text unchanged.
         */
        @Nullable
        @Override
        public final String transformText(@NonNull TextBox textBox, @NonNull String s)
        {
            MainActivity activity = getReferent();
            if (activity != null)
            {
                String error = textBox.validate();
                MiscUtil.setEnabledIfChanged(activity.validationIcon, error == null);
            }
            return s;
        }
    }

    /**
     * Keeps the continuation of a sign-in that needs a second factor. onMfaRequired closes the
     * wait dialog, stores the continuation and sets awaitingCode, which is the activity's loading
     * field; a null continuation is ignored. cancel clears both, after which canHandle is false
     * and the back key no longer reaches this handler.
     */
    public static final class MfaHandler implements OnMfaHandler, ICancelable
    {
        public MultiFactorAuthenticationContinuation continuation;
        public final ObservableBoolean awaitingCode;

        public MfaHandler(ObservableBoolean awaitingCode)
        {
            this.awaitingCode = awaitingCode;
        }

        @Override
        public final boolean canHandle()
        {
            return awaitingCode.get() && continuation != null;
        }

        @Override
        public final void onMfaRequired(MultiFactorAuthenticationContinuation continuation)
        {
            if (continuation != null)
            {
                WaitDialogs.dismissWaitDialog();
                this.continuation = continuation;
                awaitingCode.set(true);
            }
        }

        @Override
        public final void cancel()
        {
            awaitingCode.set(false);
            continuation = null;
        }
    }

    /**
     * Handles the message dialog buttons through the DialogResult in each view's tag. Only the
     * first click while the dialog is visible counts, because result is set on that click and
     * showMessageDialog clears it again. Positive, Negative and Neutral post
     * MessageDialogRunnable(dialog, 1); other results cancel the dialog. A view without a
     * DialogResult tag, or a released activity, dismisses the message dialog.
     */
    public static final class MessageDialogClickListener extends WeakOnClickListener
    {
        public MessageDialogClickListener(MainActivity activity)
        {
            super(activity);
        }

        @Override
        public final void onViewClicked(@NonNull View v, @Nullable Object activity)
        {
            MainActivity mainActivity = (MainActivity)activity;
            DialogResult result = v.getTag() instanceof DialogResult ? (DialogResult)v.getTag() : null;

            if (result != null && mainActivity != null)
            {
                final MessageDialogImplementation dialog = mainActivity.messageDialogImplementation;

                if (dialog.visible.get() && dialog.result == null)
                {
                    dialog.result = result;

                    switch (result)
                    {
                        case Positive:
                        case Negative:
                        case Neutral:
                        {
                            ApplicationContextProvider.postToMainThread(new MessageDialogRunnable(dialog, 1));
                        }
                        break;

                        default:
                        {
                            dialog.cancel();
                        }
                        break;
                    }
                }
            }
            else
            {
                MessageDialogs.dismissMessageDialog();
            }
        }
    }

    /**
     * Runs 50 ms after a configuration change: stores the given flag, the value isOrientationFixed
     * returned, through setPortrait and then publishes the orientation change.
     */
    public static final class OnOrientationChangedRunnable extends WeakRunnable
    {
        public final boolean landscape;

        public OnOrientationChangedRunnable(MainActivity activity, boolean landscape)
        {
            super(activity);
            this.landscape = landscape;
        }

        @Override
        public final void runWith(@NonNull Object o)
        {
            ViewModel viewModel = ((MainActivity)o).viewModel;
            if (viewModel != null)
            {
                viewModel.setPortrait(landscape);
            }
            OrientationChangedPublisher.postOrientationChanged();
        }
    }

    /**
     * Swaps the content fragment for one action. It waits on fragmentEvent, resets it unless
     * disposed, builds the fragment with its arguments, commits it synchronously into frmContent
     * and sets fragmentEvent again, also when no fragment was built. After a commit
     * currentFragment is updated and the navigation slider is shown only for Dashboard, not for
     * ResetDashboard. allowStateLoss chooses commitNowAllowingStateLoss over commitNow.
     */
    public static final class FragmentExchangeRunnable extends SelfDisposingWeakRunnable
    {
        public final String action;
        public final Object parameter;
        public final boolean allowStateLoss;

        public FragmentExchangeRunnable(final MainActivity activity, @NonNull final String action, @Nullable final Object param, final boolean allowStateLoss)
        {
            super(activity);
            this.action = action;
            this.parameter = param;
            this.allowStateLoss = allowStateLoss;
        }

        @Override
        public final void runWith(@NonNull Object o)
        {
            MainActivity activity = (MainActivity)o;
            // Blocks until the previous exchange has set the event.
            CoreUtils.awaitSignal(activity.fragmentEvent);
            ManualResetEvent event = activity.fragmentEvent;
            if (!event.disposed)
            {
                event.signaled = false;
            }

            FragmentManager manager = activity.getSupportFragmentManager();
            String a = action;
            if (a == null)
            {
                throw new ArgumentNullException("action");
            }
            Object param = parameter;

            BaseFragment fragment = null;
            switch (a)
            {
                // Any parameter gives a SignInFragment; a String becomes USERNAME and a Boolean
                // PREVENT_AUTO_LOGIN, and other types leave an empty argument bundle.
                case "LandingPage":
                {
                    if (param == null)
                    {
                        fragment = new SignInFragment();
                    }
                    else
                    {
                        fragment = new SignInFragment();
                        Bundle args = new Bundle();
                        if (param instanceof String)
                        {
                            args.putString("USERNAME", (String)param);
                        }

                        if (param instanceof Boolean)
                        {
                            args.putBoolean("PREVENT_AUTO_LOGIN", (Boolean)param);
                        }

                        fragment.setArguments(args);
                    }
                }
                break;

                case "PrivacyPolicy":
                {
                    fragment = new PrivacyPolicyFragment();
                }
                break;

                case "EditStructure":
                {
                    int defaultValue = EditStructureFragment.INITIAL_VALUE;
                    // The parameter must split at | into exactly two non-blank parts, so b1|r1
                    // gives BUILDING_UUID b1 and ROOT_UUID r1; anything else builds no fragment
                    // and the current screen stays.
                    if (param instanceof String)
                    {
                        String[] split = StringUtil.splitBy((String)param, "|");
                        if (split.length == 2)
                        {
                            String buildingUuid = split[0];
                            String rootUuid = split[1];

                            if (StringUtil.hasText(buildingUuid) && StringUtil.hasText(rootUuid))
                            {
                                fragment = new EditStructureFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("BUILDING_UUID", buildingUuid);
                                bundle.putString("ROOT_UUID", rootUuid);
                                fragment.setArguments(bundle);
                            }
                        }
                    }
                }
                break;

                case "ResetDashboard":
                case "Dashboard":
                {
                    fragment = new DashboardFragment();
                }
                break;

                case "RevokePermissions":
                {
                    fragment = new RevokePermissionsFragment();
                }
                break;

                case "ManagePermissions":
                {
                    fragment = ManagePermissionsFragment.newInstance(param);
                }
                break;

                case "EditPersonalInfo":
                {
                    fragment = new EditPersonalInfoFragment();
                }
                break;

                case "RegisterUser":
                {
                    fragment = new RegisterUserFragment();
                }
                break;

                case "ReportAutomations":
                {
                    fragment = new ReportAutomationsFragment();
                    // Arguments are set only for a two-string array whose type is empty, read as
                    // Device, or parses to something other than Unknown, and whose second string
                    // contains a UUID_PATTERN match; otherwise the fragment opens without
                    // arguments.
                    if (param instanceof Object[])
                    {
                        Object[] _params = (Object[])param;
                        if (_params.length == 2 && _params[0] instanceof String && _params[1] instanceof String)
                        {
                            ResourceType resourceType = StringUtil.equalsNullSafe((String)_params[0], "") ? ResourceType.Device : ResourceType.Parse((String)_params[0]);
                            String resourceUuid = (String)_params[1];

                            if (resourceType != ResourceType.Unknown && resourceUuid != null && StringUtil.UUID_PATTERN.matcher(resourceUuid).find())
                            {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("RESOURCE_TYPE", resourceType);
                                bundle.putString("RESOURCE_UUID", resourceUuid);
                                fragment.setArguments(bundle);
                            }
                        }
                    }
                }
                break;

                case "EditDevice":
                {
                    fragment = new EditDeviceFragment();

                    if (param instanceof String)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("DEVICE_UUID", (String)param);
                        fragment.setArguments(bundle);
                    }
                }
                break;

                case "EditTenant":
                {
                    fragment = new EditTenantFragment();

                    if (param instanceof String)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("NODE_UUID", (String)param);
                        fragment.setArguments(bundle);
                    }
                }
                break;

                case "Userdata":
                {
                    fragment = new UserDataFragment();

                    if (param instanceof Boolean)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("IS_COMPANY", (Boolean)param);
                        fragment.setArguments(bundle);
                    }
                }
                break;

                case "Tasks":
                {
                    fragment = new TasksFragment();
                }
                break;

                case "EditCompanyInfo":
                {
                    fragment = new EditCompanyInfoFragment();
                }
                break;

                // The argument bundle is always set, with USERNAME only for a String parameter.
                case "ForgotPasswordVerification":
                {
                    fragment = new ResetPasswordVerificationFragment();
                    Bundle args = new Bundle();
                    if (param instanceof String)
                    {
                        args.putString("USERNAME", (String)param);
                    }

                    fragment.setArguments(args);
                }
                break;

                case "ManageSirens":
                {
                    fragment = new ManageSirensFragment();

                    if (param instanceof String)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("BUILDING_UUID", (String)param);
                        fragment.setArguments(bundle);
                    }
                }
                break;

                case "ManageProfile":
                {
                    fragment = new ManageProfileFragment();
                }
                break;

                case "ManageRegistrations":
                {
                    fragment = new ManageRegistrationsFragment();

                    if (param instanceof String)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("RESOURCE_UUID", (String)param);
                        fragment.setArguments(bundle);
                    }
                }
                break;

                case "AcceptEula":
                {
                    fragment = new AcceptEulaFragment();
                }
                break;

                case "TermsConditions":
                {
                    fragment = new TermsConditionsFragment();
                }
                break;

                case "ManageNotifications":
                {
                    fragment = new NotificationSettingsFragment();

                    if (param instanceof String)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("RESOURCE_UUID", (String)param);
                        fragment.setArguments(bundle);
                    }
                }
                break;

                // Reuses the permissions screen, passing the parameter together with the
                // TransferOwnership marker.
                case "TransferOwnership":
                {
                    fragment = ManagePermissionsFragment.newInstance(new Object[]{ param, "TransferOwnership" });
                }
                break;

                case "ArmingAutomations":
                {
                    fragment = new ArmingAutomationsFragment();

                    if (param instanceof String)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("FULL_PATH", (String)param);
                        fragment.setArguments(bundle);
                    }
                }
                break;

                // Only a String building UUID builds the fragment; any other parameter leaves the
                // current screen.
                case "EditBuilding":
                {
                    int defaultValue = EditLocationFragment.DEFAULT_PAGE;
                    if (param instanceof String)
                    {
                        String _uuid = (String)param;
                        fragment = new EditLocationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("BUILDING_UUID", _uuid);
                        fragment.setArguments(bundle);
                    }
                }
                break;

                case "SystemMessages":
                {
                    fragment = new SystemMessagesFragment();
                }
                break;

                // ADD_TO_COMPANY follows the navigation's account type; a String array fills
                // COMPANY, COUNTRY and CITY by position, so {A, B} sets only COMPANY and COUNTRY.
                case "NewBuilding":
                {
                    fragment = new NewLocationFragment();
                    Bundle args = new Bundle();
                    boolean addToCompany = ViewModel.getInstance().getNavigation().accountType == AccountType.Company;

                    args.putBoolean("ADD_TO_COMPANY", addToCompany);
                    if (param instanceof String[])
                    {
                        String[] names = (String[])param;
                        if (names.length > 0)
                        {
                            args.putString("COMPANY", names[0]);
                        }

                        if (names.length > 1)
                        {
                            args.putString("COUNTRY", names[1]);
                        }

                        if (names.length > 2)
                        {
                            args.putString("CITY", names[2]);
                        }
                    }

                    fragment.setArguments(args);
                }
                break;

                case "AddSwanDevice":
                {
                    fragment = new AddSwanDeviceFragment();
                    if (param instanceof String)
                    {
                        String uuid = (String)param;
                        Bundle bundle = new Bundle();
                        bundle.putString("DEVICE_UUID", uuid);
                        fragment.setArguments(bundle);
                    }
                }
                break;

                case "Impressum":
                {
                    fragment = new ImpressumFragment();
                }
                break;

                case "Alarms":
                {
                    fragment = new AlarmsFragment();
                }
                break;

                // Only a UserCodeDeliveryDetails parameter fills the delivery arguments, including
                // the action to run on success.
                case "ConfirmUser":
                {
                    fragment = new ConfirmUserFragment();

                    if (param instanceof UserCodeDeliveryDetails)
                    {
                        UserCodeDeliveryDetails _details = (UserCodeDeliveryDetails)param;
                        Bundle bundle = new Bundle();
                        bundle.putString("DELIVERY_ID", _details.getClientId());
                        bundle.putString("DELIVERY_ATTRIBUTE", _details.getAttributeName());
                        bundle.putString("DELIVERY_MEDIUM", _details.getDeliveryMedium());
                        bundle.putString("DELIVERY_DESTINATION", _details.getDestination());
                        bundle.putString("SUCCESS_ACTION", _details.getSuccessAction());
                        fragment.setArguments(bundle);
                    }
                }
                break;

                case "Notifications":
                {
                    fragment = new NotificationsFragment();
                }
                break;

                // Unknown actions build no fragment; the stack entry added by gotoGeneralFragment
                // stays.
                default:
                break;
            }

            if (fragment != null)
            {
                try
                {
                    FragmentTransaction transaction = manager.beginTransaction().replace(R.id.frmContent, fragment);
                    if (this.allowStateLoss)
                    {
                        transaction.commitNowAllowingStateLoss();
                    }
                    else
                    {
                        transaction.commitNow();
                    }
                    activity.currentFragment = fragment;

                    activity.viewModel.setShowNavigationSlider(StringUtil.equalsNullSafe(a, "Dashboard"));
                }
                catch (Exception e)
                {
                    // A failed commit is printed and currentFragment keeps the previous fragment.
                    e.printStackTrace();
                }
            }
            else
            {
                String paramString = param == null ? "<empty>" : param.toString();
            }

            // Set even when nothing was committed, so the next exchange can proceed.
            event.set();
        }
    }

    /**
     * Shows a custom dialog. The constructor already stores the fragment on the activity, so the
     * slot is taken before the commit runs. Full-width dialogs go to frmFullscreenDialog, except
     * on tablets, where only a dialog with hasPendingState does; all others go to frmDialog with
     * dialogVisible. Example: a full-width dialog on a tablet without pending state uses
     * frmDialog.
     */
    public static final class OpenDialogFragmentRunnable extends SelfDisposingWeakRunnable
    {
        public OpenDialogFragmentRunnable(MainActivity activity, CustomDialogFragment fragment)
        {
            super(activity);
            activity.customDialogFragment = fragment;
        }

        @Override
        public final void runWith(@NonNull Object o)
        {
            MainActivity activity = (MainActivity)o;
            FragmentManager manager = activity.getSupportFragmentManager();

            CustomDialogFragment _fragment = activity.customDialogFragment;
            if (_fragment != null && activity.dialogFrame != null)
            {
                boolean fullscreen = _fragment.fullWidth;
                ViewModel viewModel = ViewModel.instance;
                if (fullscreen && viewModel != null && viewModel.isTablet())
                {
                    fullscreen = activity.customDialogFragment.hasPendingState;
                }

                int frame = fullscreen ? R.id.frmFullscreenDialog : R.id.frmDialog;
                ObservableBoolean visible = fullscreen ? activity.fullscreenDialogVisible : activity.dialogVisible;

                try
                {
                    FragmentTransaction transaction = manager.beginTransaction().replace(frame, activity.customDialogFragment);
                    // The commit is asynchronous, and dialogs with waitDialogEnabled allow state
                    // loss. A failed commit hides the frame again and frees the slot.
                    if (activity.customDialogFragment.waitDialogEnabled)
                    {
                        transaction.commitAllowingStateLoss();
                    }
                    else
                    {
                        transaction.commit();
                    }
                    visible.set(true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    visible.set(false);
                    activity.customDialogFragment = null;
                }
            }
        }
    }

    /**
     * Removes the custom dialog synchronously, then clears both visibility flags and the slot even
     * if the removal threw, so a new dialog can be opened. Without a dialog frame or a dialog
     * nothing happens.
     */
    public static final class CloseDialogFragmentRunnable extends SelfDisposingWeakRunnable
    {
        public CloseDialogFragmentRunnable(MainActivity activity)
        {
            super(activity);
        }

        @Override
        public final void runWith(@NonNull Object o)
        {
            MainActivity activity = (MainActivity)o;
            FragmentManager manager = activity.getSupportFragmentManager();
            if (activity.dialogFrame != null && activity.customDialogFragment != null)
            {
                try
                {
                    FragmentTransaction transaction = manager.beginTransaction().remove(activity.customDialogFragment);
                    if (activity.customDialogFragment.waitDialogEnabled)
                    {
                        transaction.commitNowAllowingStateLoss();
                    }
                    else
                    {
                        transaction.commitNow();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                ObservableBoolean dialogVisible = activity.dialogVisible;
                if (dialogVisible.get())
                {
                    dialogVisible.set(false);
                }

                ObservableBoolean fullscreenDialogVisible = activity.fullscreenDialogVisible;
                if (fullscreenDialogVisible.get())
                {
                    fullscreenDialogVisible.set(false);
                }

                activity.customDialogFragment = null;
            }
        }
    }
}
