/*
 * Runs one of two actions on a batch progress continuation, chosen by kind. Kind 0 shows a wait
 * dialog with the finished and total item counts and then retries. Every other kind cancels the
 * continuation.
 */
package unnamed;

import de.quadato.cloud.R;
import de.quadato.common.batch.Batch;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialogs;

public final class BatchProgressRunnable2 implements Runnable  {
    public final Batch.BatchProgressContinuation progressContinuation;
    public final int kind;
    public BatchProgressRunnable2(Batch.BatchProgressContinuation progressContinuation, int kind) {
        this.kind = kind;
        this.progressContinuation = progressContinuation;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Both counts are turned into strings before formatting, so 3 finished items out
                // of 10 pass "3" and "10" to the dialog text.
                WaitDialogs.showWaitDialog(Strings.getFormattedString(R.string.manage_permissions_batch_dialog_body, String.valueOf(this.progressContinuation.getProgress().getFinished()), String.valueOf(this.progressContinuation.getBatch().getItemCount())));
                this.progressContinuation.retry();
                return;
            case 1:
                // Kind 1 and the default branch do the same thing, so any kind other than 0
                // cancels.
                this.progressContinuation.cancel();
                return;
            default:
                this.progressContinuation.cancel();
                return;
        }
    }
}
