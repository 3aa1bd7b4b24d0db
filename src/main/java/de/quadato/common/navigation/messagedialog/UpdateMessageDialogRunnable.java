/*
 * Carries one show-or-dismiss request for a message dialog and applies it to the provider when it
 * runs. The provider is handed to SelfDisposingWeakRunnable, and runWith receives an object that
 * it treats as that provider. When showing, runWith wraps the optional positive and negative
 * actions in a callback that turns dialog events into those actions.
 */
package de.quadato.common.navigation.messagedialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.SelfDisposingWeakRunnable;

final class UpdateMessageDialogRunnable extends SelfDisposingWeakRunnable
{
    public final boolean show;
    public final String message;
    public final String title;
    public final String buttonText;
    public final Runnable onPositive;
    public final Runnable onNegative;

    public UpdateMessageDialogRunnable(MessageDialogProvider provider,
                                       boolean show,
                                       @Nullable String title,
                                       String message,
                                       String buttonText,
                                       Runnable onPositive,
                                       Runnable onNegative)
    {
        super(provider);

        this.show = show;
        this.message = message;
        this.title = title;
        this.buttonText = buttonText;
        this.onPositive = onPositive;
        this.onNegative = onNegative;
    }

    @Override
    public final void runWith(@NonNull Object object)
    {
        MessageDialogProvider dialogProvider = (MessageDialogProvider) object;
        if (this.show)
        {
            MessageDialogCallback callback = new MessageDialogCallback()
            {
                @Override
                public final void onDismiss(@NonNull MessageDialog dialog)
                {
                    // Dismissal runs onNegative unless the result is Positive, so a null, None,
                    // Negative or Neutral result all count as negative here.
                    if (dialog.getResult() != DialogResult.Positive && onNegative != null)
                    {
                        onNegative.run();
                    }
                }

                @Override
                public final void onDialogResult(@NonNull DialogResult result)
                {
                    // Only a Positive result triggers onPositive; any other result is left to
                    // onDismiss.
                    if (result == DialogResult.Positive && onPositive != null)
                    {
                        onPositive.run();
                    }
                }

                @Override
                public final void onCancel()
                {
                    // A cancel runs onNegative whatever the dialog's result is.
                    if (onNegative != null)
                    {
                        onNegative.run();
                    }
                }
            };

            dialogProvider.showMessageDialog(this.title, this.message, callback, this.buttonText);
        }
        else
        {
            // Dismiss requests use none of the other fields, which MessageDialogs passes as null.
            dialogProvider.dismissMessageDialog();
        }
    }
}
