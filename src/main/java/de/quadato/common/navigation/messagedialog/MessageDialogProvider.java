/*
 * Implemented by an activity that can host message dialogs; MessageDialogs casts the current
 * activity to this type and may call it from any thread.
 */
package de.quadato.common.navigation.messagedialog;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MessageDialogProvider
{
    @AnyThread
    void showMessageDialog(@Nullable String title,
                           String message,
                           MessageDialogCallback callback,
                           @Nullable String buttonText);

    @AnyThread
    @NonNull MessageDialog createMessageDialog();

    @AnyThread
    void dismissMessageDialog();
}
