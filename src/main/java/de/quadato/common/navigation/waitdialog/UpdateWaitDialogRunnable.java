/*
 * Applies a show or dismiss request to a provider's wait dialog when it runs, updating the text of
 * a dialog that is already visible instead of showing it again.
 */
package de.quadato.common.navigation.waitdialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.SelfDisposingWeakRunnable;

final class UpdateWaitDialogRunnable extends SelfDisposingWeakRunnable
{
    public final boolean show;
    public final String message;
    public final String title;

    public UpdateWaitDialogRunnable(WaitDialogProvider provider,
                                    boolean show,
                                    @Nullable String message)
    {
        super(provider);

        this.show = show;
        this.message = message;
        // The title is always null, so every show request clears any title that was set earlier.
        this.title = null;
    }

    @Override
    public final void runWith(@NonNull Object object)
    {
        WaitDialog dialog = ((WaitDialogProvider) object).getWaitDialog();
        if (this.show)
        {
            dialog.setMessage(this.message);
            dialog.setTitle(this.title);

            // Repeated show requests therefore never call show on a visible dialog; they only
            // replace its message and title.
            if (!dialog.isShowing())
            {
                dialog.show();
            }
        }
        else
        {
            dialog.dismiss();
        }
    }
}
