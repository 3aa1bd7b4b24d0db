/*
 * Reacts to a batch that is waiting on a progress continuation, using a mode fixed at
 * construction. Modes 0 and 2 show the wait dialog with a finished/total count and then resume the
 * batch. Mode 1 and every other value cancel the batch instead.
 */
package unnamed;

import de.quadato.cloud.R;
import de.quadato.common.batch.Batch;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialogs;

public final class BatchProgressRunnable3 implements Runnable {
    /**
     * Selects the branch in run; only 0 and 2 lead to a retry, and every other value cancels.
     */
    public final int mode;
    public final Batch.BatchProgressContinuation continuation;

    public BatchProgressRunnable3(Batch.BatchProgressContinuation continuation, int mode) {
        this.mode = mode;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    // The dialog body is filled with the finished count and the batch's item count
                    // as strings, e.g. "3" and "10". The dialog is shown before retry, so it is
                    // already up when the batch resumes.
                    WaitDialogs.showWaitDialog(
                            Strings.getFormattedString(R.string.manage_permissions_batch_dialog_body,
                                    String.valueOf(continuation.getProgress().getFinished()),
                                    String.valueOf(continuation.getBatch().getItemCount())));
                    continuation.retry();
                    return;
                }
            case 1:
                continuation.cancel();
                return;
            case 2:
                {
                    WaitDialogs.showWaitDialog(
                            Strings.getFormattedString(R.string.manage_permissions_batch_dialog_body,
                                    String.valueOf(continuation.getProgress().getFinished()),
                                    String.valueOf(continuation.getBatch().getItemCount())));
                    continuation.retry();
                    return;
                }
            default:
                continuation.cancel();
                return;
        }
    }
}
