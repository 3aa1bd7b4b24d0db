/*
 * Implemented by an activity that owns a wait dialog; getWaitDialog must not return null, because
 * the update runnable uses its result directly.
 */
package de.quadato.common.navigation.waitdialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WaitDialogProvider
{
    @NonNull WaitDialog createWaitDialog(@Nullable String title);
    @NonNull WaitDialog getWaitDialog();
    void dismissWaitDialog();
}
