/*
 * Runs one of several fixed app-level jobs, chosen by the integer passed to the constructor, so
 * one Runnable class can be posted for many tasks. Cases 1 to 4 and 7 to 9 show a short toast with
 * a localized error string. Case 5 relaunches the app, case 6 sets the shared
 * Async.shutdownRequested flag, and case 10 posts a DeleteAccountEvent on the default EventBus.
 * Case 0 does nothing, and any other value posts a "Notifications" fragment event. The action
 * field is final, so an instance performs the same job every time it runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;


import de.quadato.common.R;
import de.quadato.common.application.AppSettings;
import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.application.Realm;
import de.quadato.common.globalization.Strings;
import de.quadato.common.threading.Async;
import de.quadato.common.ui.toast.ToastCompat;
import de.quadato.smokerapp.core.api.events.DeleteAccountEvent;

import org.greenrobot.eventbus.EventBus;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); values outside 0 to 10, negatives included, reach the default
     * branch.
     */
    public final int action;

    public ActionRunnable(final int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                break;
            }
            // Cases 1 to 4 differ only in the string resource, taken from this module's R; cases 7
            // to 9 take theirs from de.quadato.cloud.R instead.
            case 1: {
                final Realm realm = AppSettings.defaultRealm;
                ToastCompat.makeText(ApplicationContextProvider.getAppContext(), Toast.LENGTH_SHORT, Strings.getString(R.string.exception_userpool_failed_to_persist_autologin)).show();
                break;
            }
            case 2: {
                final Realm realm = AppSettings.defaultRealm;
                ToastCompat.makeText(ApplicationContextProvider.getAppContext(), Toast.LENGTH_SHORT, Strings.getString(R.string.exception_userpool_failed_to_persist_eula_accepted)).show();
                break;
            }
            case 3: {
                final Realm realm = AppSettings.defaultRealm;
                ToastCompat.makeText(ApplicationContextProvider.getAppContext(), Toast.LENGTH_SHORT, Strings.getString(R.string.exception_userpool_failed_to_persist_firststart)).show();
                break;
            }
            case 4: {
                final Realm realm = AppSettings.defaultRealm;
                ToastCompat.makeText(ApplicationContextProvider.getAppContext(), Toast.LENGTH_SHORT, Strings.getString(R.string.exception_userpool_failed_to_persist_show_forgot_password)).show();
                break;
            }
            case 5: {
                // Restarts the app from its launch intent.
                final Intent launchIntentForPackage = ApplicationContextProvider.instance.getPackageManager().getLaunchIntentForPackage(ApplicationContextProvider.instance.getPackageName());
                if (launchIntentForPackage != null) {
                    // NEW_TASK together with CLEAR_TASK starts the launch activity in a fresh task
                    // and clears the activities of the existing task, which is what turns this
                    // into a restart.
                    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                final Activity currentActivity = ApplicationContextProvider.getCurrentActivity();
                // With no current activity, or one already finishing, the start goes through the
                // application-level instance. Otherwise the current activity starts the intent and
                // then finishes itself.
                if (currentActivity == null || currentActivity.isFinishing()) {
                    ApplicationContextProvider.instance.startActivity(launchIntentForPackage);
                    return;
                }
                currentActivity.startActivity(launchIntentForPackage);
                currentActivity.finish();
                break;
            }
            case 6: {
                // Only sets the shared flag; code that reads Async.shutdownRequested decides when
                // to act on it.
                Async.shutdownRequested.set(true);
                break;
            }
            case 7: {
                ToastCompat.makeText(ApplicationContextProvider.getAppContext(), Toast.LENGTH_SHORT, Strings.getString(de.quadato.cloud.R.string.exception_userpool_failed_to_persist_persistance)).show();
                break;
            }
            case 8: {
                ToastCompat.makeText(ApplicationContextProvider.getAppContext(), Toast.LENGTH_SHORT, Strings.getString(de.quadato.cloud.R.string.exception_userpool_failed_to_persist_credentials)).show();
                break;
            }
            case 9: {
                ToastCompat.makeText(ApplicationContextProvider.getAppContext(), Toast.LENGTH_SHORT, Strings.getString(de.quadato.cloud.R.string.exception_userpool_failed_to_remove_persistance)).show();
                break;
            }
            case 10: {
                // A new event object is posted on each run, so subscribers on the default bus
                // receive one event per execution.
                EventBus.getDefault().post(new DeleteAccountEvent());
                break;
            }
            default: {
                // Reached by every unmatched action, including negative values.
                CoreUtils.postFragmentEvent("Notifications", EventBus.getDefault());
            }
        }
    }
}
