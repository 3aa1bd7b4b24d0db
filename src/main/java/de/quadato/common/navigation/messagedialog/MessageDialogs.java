/*
 * Static entry points for showing and dismissing a message dialog on whichever activity is
 * current. Both look up the current activity and act only when it implements
 * MessageDialogProvider. In that case they wrap the request in an UpdateMessageDialogRunnable,
 * which calls the provider later rather than during this call. Dismissing posts that runnable to
 * the main thread and quietly does nothing when there is no provider, while showing starts it
 * through Async and throws when there is no provider.
 */
package de.quadato.common.navigation.messagedialog;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.threading.Async;

public final class MessageDialogs
{
    public static @AnyThread void dismissMessageDialog()
    {
        Activity activity = ApplicationContextProvider.getCurrentActivity();

        if (activity instanceof MessageDialogProvider)
        {
            Runnable r = new UpdateMessageDialogRunnable((MessageDialogProvider) activity,
                                                         false,
                                                         null,
                                                         null,
                                                         null,
                                                         null,
                                                         null);

            ApplicationContextProvider.postToMainThread(r);
        }
    }

    public static @AnyThread @NonNull MessageDialog showMessageDialog(@Nullable String title,
                                                                      @NonNull String message,
                                                                      @Nullable String buttonText,
                                                                      @Nullable Runnable onPositive,
                                                                      @Nullable Runnable onNegative)
    {
        Activity activity = ApplicationContextProvider.getCurrentActivity();

        if (activity instanceof MessageDialogProvider)
        {
            MessageDialogProvider provider = (MessageDialogProvider) activity;
            // The handle is created on the calling thread and returned at once; the runnable is
            // not given it, so the dialog is shown independently of this object and possibly after
            // the caller already holds it.
            MessageDialog result = provider.createMessageDialog();

            Runnable r = new UpdateMessageDialogRunnable(provider,
                                                         true,
                                                         title,
                                                         message,
                                                         buttonText,
                                                         onPositive,
                                                         onNegative);

            // Unlike dismissal, showing is started through Async rather than posted to the main
            // thread.
            Async.startAsync(r);

            return result;
        }
        else
        {
            // Callers must make sure a provider activity is current, because there is no fallback.
            throw new IllegalStateException("No MessageDialogProvider found");
        }
    }
}
