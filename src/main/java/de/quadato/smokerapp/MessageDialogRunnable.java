/*
 * Runs a deferred step for a MessageDialogImplementation on the main thread. For ON_CANCEL it
 * calls the dialog's cancel listener; for any other action it calls the result listener with the
 * stored result. In both cases it then moves on to the next queued dialog.
 */
package de.quadato.smokerapp;

public final class MessageDialogRunnable implements Runnable {
    static final int ON_CANCEL = 0;

    public final int action;
    public final MessageDialogImplementation dialog;

    public MessageDialogRunnable(MessageDialogImplementation dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (action == ON_CANCEL) {

            if (null != this.dialog.onCancelListener)
                this.dialog.onCancelListener.onCancel();

            this.dialog.showNextDescriptor();
        } else {

            if (null != this.dialog.onDialogResultListener)
                this.dialog.onDialogResultListener.onDialogResult(this.dialog.result);

            this.dialog.showNextDescriptor();
        }
    }
}
