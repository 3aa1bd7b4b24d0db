/*
 * Runnable that calls retry on a batch continuation and then refreshes the manage-registrations
 * fragment's wait dialog with a finished-of-total message. The retry call comes first, so the
 * counts shown are read after it returns. When the fragment field is null, only the retry happens.
 */
package unnamed;

import de.quadato.cloud.R;
import de.quadato.common.batch.Batch;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.Fragment;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsFragment;

/**
 * Task that shows the progress of a batch in the fragment's wait dialog.
 */
public final class BatchDialogUpdater implements Runnable {
    public final Batch.BatchProgressContinuation continuation;
    public final ManageRegistrationsFragment fragment;

    public BatchDialogUpdater(final Batch.BatchProgressContinuation continuation, final ManageRegistrationsFragment fragment) {
        this.continuation = continuation;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        continuation.retry();
        // Held as the base Fragment type, which is where showWaitDialog is called.
        final Fragment fragment = this.fragment;
        if (fragment != null) {
            // Example: with 3 of 10 items finished, the format arguments are the strings "3" and
            // "10".
            final String body = Strings.getFormattedString(R.string.manage_registrations_batch_dialog_body,
                    String.valueOf(continuation.getProgress().getFinished()), String.valueOf(continuation.getBatch().getItemCount()));

            fragment.showWaitDialog(body);
        }
    }
}
