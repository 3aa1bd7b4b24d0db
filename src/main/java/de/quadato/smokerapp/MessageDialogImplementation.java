/*
 * Drives a one-button message dialog through observable fields that a bound view reads for
 * visibility, message, title, button text and state. Dialogs wait in a shared static queue of weak
 * references to descriptors. showNextDescriptor tells the current dismiss listener, hides the
 * dialog, then takes queued references until it finds a live descriptor. It copies that
 * descriptor's texts and callback into the fields and listeners and shows the dialog again. cancel
 * records DialogResult.None and posts a MessageDialogRunnable to the main thread, which calls the
 * cancel listener and then showNextDescriptor.
 */
package de.quadato.smokerapp;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.DialogResult;
import de.quadato.common.navigation.messagedialog.MessageDialog;
import de.quadato.common.navigation.messagedialog.MessageDialogCallback;
import de.quadato.common.threading.WeakReferenceCollection;
import de.quadato.common.util.StringUtil;

import java.lang.ref.WeakReference;

final class MessageDialogImplementation implements MessageDialog {
    /**
     * The constructor stores these observables as passed. The dialog writes a value only when it
     * differs from the current one, so observers are not notified of unchanged values.
     */
    public final ObservableBoolean visible;
    public final ObservableField<String> message;
    public final ObservableField<String> title;
    public final ObservableField<String> buttonText;
    public final ObservableInt state;

    public MessageDialog.OnDialogResultListener onDialogResultListener;

    /**
     * Stays null until a result is set. showNextDescriptor resets it to null when it makes a
     * dialog visible, and cancel sets it to DialogResult.None.
     */
    public DialogResult result = null;

    @Nullable
    @Override
    public final DialogResult getResult() {
        return this.result;
    }

    /**
     * showNextDescriptor overwrites these listeners, and onDialogResultListener, with the shown
     * descriptor's callback.
     */
    public MessageDialog.OnCancelListener onCancelListener;
    public MessageDialog.OnDismissListener onDismissListener;

    // Descriptors of dialogs waiting to be shown
    public static final WeakReferenceCollection<MessageDialogDescriptor> pendingDescriptors = new WeakReferenceCollection<>();

    public MessageDialogImplementation(
            ObservableBoolean visible,
            ObservableField<String> message,
            ObservableField<String> title,
            ObservableField<String> buttonText,
            ObservableInt state) {
        this.visible = visible;
        this.message = message;
        this.title = title;
        this.buttonText = buttonText;
        this.state = state;
    }

    /**
     * A null value falls back to the platform's "yes" string, so the button never ends up with a
     * null label from this method.
     */
    public final void setButtonText(@Nullable String value) {
        String yes = Strings.getString(android.R.string.yes);
        if (null == value)
            value = yes;

        if (!StringUtil.equalsNullSafe(this.buttonText.get(), value))
            this.buttonText.set(value);
    }

    public final void showNextDescriptor() {
        // This runs before the listeners are replaced further down, so the callback of the dialog
        // being closed is the one told about the dismissal.
        if (null != this.onDismissListener) {
            this.onDismissListener.onDismiss(this);
        }

        // Hiding before the next descriptor is loaded means a later show is a fresh
        // hidden-to-visible change for observers.
        this.visible.set(false);
        MessageDialogDescriptor descriptor = null;
        // Entries are taken from the head, so dialogs are shown in the order they were queued.
        // References whose descriptor has been collected yield null and are skipped. For example,
        // with the queue [collected, A, B], two entries are removed, A is shown and B stays
        // queued. If no live descriptor is found, the dialog stays hidden and the old listeners
        // remain.
        while (0 < pendingDescriptors.elements.size() && null == descriptor) {
            WeakReference<MessageDialogDescriptor> reference = pendingDescriptors.elements.remove(0);

            if (null != reference) {
                descriptor = reference.get();
                // The reference has already been removed from the queue, so it is cleared once its
                // descriptor has been read.
                reference.clear();
            }
        }

        if (null != descriptor) {
            if (!StringUtil.equalsNullSafe(this.title.get(), descriptor.title))
                this.title.set(descriptor.title);

            // A null message is shown as an empty string, while the title is passed through as it
            // is, null included.
            String message = null == descriptor.message ? "" : descriptor.message;
            if (!StringUtil.equalsNullSafe(this.message.get(), message))
                this.message.set(message);

            this.setButtonText(descriptor.buttonText);

            // Every shown descriptor forces state to 1, written only when the current value
            // differs.
            if (this.state.get() != 1)
                this.state.set(1);

            // The same callback object fills all three listener slots, so it receives the cancel,
            // dismiss and result notifications for this dialog.
            MessageDialogCallback callback = descriptor.callback;
            this.onCancelListener = callback;
            this.onDismissListener = callback;
            this.onDialogResultListener = callback;

            if (!this.visible.get()) {
                // Clearing the result makes getResult report null until the newly shown dialog
                // produces one.
                this.result = null;
                this.visible.set(true);
            }
        }
    }

    @Override
    public final void cancel() {
        // The result is set at once on the calling thread, before the posted runnable runs, so
        // listeners called from it see DialogResult.None.
        result = DialogResult.None;

        ApplicationContextProvider.postToMainThread(new MessageDialogRunnable(this, MessageDialogRunnable.ON_CANCEL));
    }

    /**
     * Immutable data for one queued dialog. Note that the constructor takes title, message,
     * callback, buttonText, an order that differs from the field order.
     */
    public static final class MessageDialogDescriptor {
        public final String message;
        public final String title;
        public final String buttonText;
        public final MessageDialogCallback callback;

        public MessageDialogDescriptor(
                String title,
                String message,
                MessageDialogCallback callback,
                String buttonText) {
            this.message = message;
            this.title = title;
            this.callback = callback;
            this.buttonText = buttonText;
        }
    }
}
