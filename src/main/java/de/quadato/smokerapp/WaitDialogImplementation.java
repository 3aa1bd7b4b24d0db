/*
 * Backs a wait dialog with observable showing, title and message values that a bound view reads,
 * and also acts as a DialogInterface so dismiss listeners receive it. show and dismiss only toggle
 * the showing flag. dismiss also notifies the registered listeners, but only when the dialog was
 * showing. OnDismissListenerWrapper forwards one dismissal to its wrapped listener, then removes
 * itself from this dialog's list and disposes, which makes it a one-shot listener.
 */
package de.quadato.smokerapp;

import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.types.DisposableCallback;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

final class WaitDialogImplementation implements WaitDialog, DialogInterface {
    public final ObservableBoolean showing;
    public final ObservableField<String> message;
    public final ObservableField<String> title;

    /**
     * A copy-on-write list, so a listener can remove itself from it while dismiss walks its
     * snapshot array.
     */
    public final CopyOnWriteArrayList<DialogInterface.OnDismissListener> dismissListeners = new CopyOnWriteArrayList<>();

    public WaitDialogImplementation(
            ObservableBoolean showing,
            ObservableField<String> title,
            ObservableField<String> message) {
        this.showing = showing;
        this.message = message;
        this.title = title;
    }

    @Override
    public final void setTitle(@Nullable String title) {
        // Objects.equals lets a null title be compared; the field is written only when the value
        // actually changes.
        final boolean eq = Objects.equals(title, this.title.get());
        if (!eq)
            this.title.set(title);
    }

    @Override
    public final void setMessage(String message) {
        // Null is stored as "", and a stored null counts as "" when comparing. So setMessage(null)
        // on a field still holding null writes nothing, and the field stays null.
        if (null == message)
            message = "";
        String current = this.message.get();
        final boolean eq = message.equals(null != current ? current : "");
        if (!eq)
            this.message.set(message);
    }

    @Override
    public final void dismiss() {
        // When the dialog is not showing, nothing happens, so listeners fire at most once per
        // show.
        if (this.showing.get()) {
            if (this.showing.get()) this.showing.set(false);

            DialogInterface.OnDismissListener[] listeners =
                    this.dismissListeners.toArray(new DialogInterface.OnDismissListener[0]);

            // The loop walks a snapshot from the last entry to the first, so the most recently
            // added listener is notified first. A null entry is removed by its snapshot index
            // instead of being called.
            for (int index = listeners.length - 1; index >= 0; index--) {
                DialogInterface.OnDismissListener listener = listeners[index];

                if (null == listener)
                    dismissListeners.remove(index);
                else
                    listener.onDismiss(this);
            }
        }
    }

    @Override
    public final boolean isShowing() {
        return this.showing.get();
    }

    /**
     * Cancelling leaves the showing flag and the listeners unchanged.
     */
    @Override
    public final void cancel() {

    }

    @Override
    public final void show() {
        if (true != this.showing.get()) this.showing.set(true);
    }

    public static final class OnDismissListenerWrapper
            extends DisposableCallback<DialogInterface.OnDismissListener>
            implements DialogInterface.OnDismissListener {

        protected OnDismissListenerWrapper() {
            super(null);
        }

        /**
         * The order matters: the wrapped listener is called first, then the wrapper removes itself
         * from a WaitDialogImplementation's list, then it disposes. As a result, one wrapper
         * reacts to at most one dismissal of that dialog.
         */
        @Override
        public final void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener listener = getReferent();

            if (null != listener)
                listener.onDismiss(dialog);

            if (dialog instanceof WaitDialogImplementation)
                ((WaitDialogImplementation) dialog).dismissListeners.remove(this);

            dispose();
        }
    }
}
