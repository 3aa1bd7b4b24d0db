/*
 * Runs one of two actions on a batch progress continuation, picked by kind. Kind 0 shows a wait
 * dialog with the progress so far and then continues the batch; any other kind cancels it.
 */
package unnamed;

import de.quadato.cloud.R;
import de.quadato.common.batch.Batch;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialogs;

public final class BatchProgressRunnable implements Runnable {
  public final int kind;
  public final Batch.BatchProgressContinuation continuation;

  public BatchProgressRunnable(Batch.BatchProgressContinuation continuation, int kind) {
    this.kind = kind;
    this.continuation = continuation;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        // The dialog body is formatted from the finished count and the batch's item count, e.g.
        // "3" and "10", before continueBatch is called.
        WaitDialogs.showWaitDialog(Strings.getFormattedString(R.string.manage_permissions_batch_dialog_body,
            String.valueOf(continuation.getProgress().getFinished()),
            String.valueOf(continuation.getBatch().getItemCount())));
        continuation.continueBatch();
        break;
      }
      default:
        continuation.cancel();
    }
  }
}
