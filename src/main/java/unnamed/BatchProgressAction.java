/*
 * Runnable whose kind chooses between reporting batch progress and cancelling the batch. Kind 0
 * shows the global wait dialog with finished and total counts and then calls retry on the
 * continuation. Any other kind calls cancel and shows nothing.
 */
package unnamed;

import de.quadato.cloud.R;
import de.quadato.common.batch.Batch;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialogs;

public final class BatchProgressAction implements Runnable {

    public final Batch.BatchProgressContinuation continuation;
    public final int kind;

    public BatchProgressAction(final Batch.BatchProgressContinuation continuation, final int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:

                // Unlike BatchDialogUpdater, the counts here are read and shown before retry is
                // called.
                WaitDialogs.showWaitDialog(Strings.getFormattedString(R.string.manage_permissions_batch_dialog_body,
                        String.valueOf(continuation.getProgress().getFinished()), String.valueOf(continuation.getBatch().getItemCount())));
                continuation.retry();
                break;
            default: continuation.cancel();
        }
    }
}
