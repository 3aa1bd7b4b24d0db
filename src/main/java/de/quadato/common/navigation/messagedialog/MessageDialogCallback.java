/*
 * Base listener that combines the result, cancel and dismiss callbacks; dismiss and cancel default
 * to doing nothing, so a subclass need only implement onDialogResult.
 */
package de.quadato.common.navigation.messagedialog;

import androidx.annotation.NonNull;

public abstract class MessageDialogCallback implements MessageDialog.OnDialogResultListener,
                                                       MessageDialog.OnCancelListener,
                                                       MessageDialog.OnDismissListener
{
    @Override
    public void onDismiss(@NonNull MessageDialog dialog)
    {

    }

    @Override
    public void onCancel()
    {

    }
}
