/*
 * Contract for a cancelable message dialog that exposes its result, together with the listener
 * interfaces through which a result, a cancel or a dismissal is reported.
 */
package de.quadato.common.navigation.messagedialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.threading.ICancelable;

public interface MessageDialog extends ICancelable
{
    interface OnDialogResultListener
    {
        void onDialogResult(@NonNull DialogResult result);
    }

    interface OnCancelListener
    {
        void onCancel();
    }

    interface OnDismissListener
    {
        void onDismiss(@NonNull MessageDialog d);
    }

    @Nullable DialogResult getResult();
}
