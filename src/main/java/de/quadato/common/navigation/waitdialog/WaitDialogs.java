/*
 * Static helpers that show or dismiss the current activity's wait dialog. Each one does nothing
 * unless the current activity implements WaitDialogProvider. Each posts an
 * UpdateWaitDialogRunnable to the main thread, so the change takes effect later, not before the
 * call returns.
 */
package de.quadato.common.navigation.waitdialog;

import android.app.Activity;

import androidx.annotation.Nullable;

import de.quadato.common.application.ApplicationContextProvider;

public final class WaitDialogs
{
    public static void dismissWaitDialog()
    {
        Activity activity = ApplicationContextProvider.getCurrentActivity();

        if (activity instanceof WaitDialogProvider)
        {
            Runnable r = new UpdateWaitDialogRunnable((WaitDialogProvider) activity,
                                                      false,
                                                      null);

            ApplicationContextProvider.postToMainThread(r);
        }
    }

    public static void showWaitDialog(@Nullable String message)
    {
        Activity activity = ApplicationContextProvider.getCurrentActivity();

        if (activity instanceof WaitDialogProvider)
        {
            Runnable r = new UpdateWaitDialogRunnable((WaitDialogProvider) activity,
                                                      true,
                                                      message);

            // Calling this again while the dialog is visible only replaces its message.
            ApplicationContextProvider.postToMainThread(r);
        }
    }
}
