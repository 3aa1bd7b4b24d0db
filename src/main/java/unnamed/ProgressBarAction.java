/*
 * Runnable that applies one of four static ContentLoadingProgressBar operations, chosen by the
 * action code, to a stored progress bar. Codes 0, 1 and 2 call d, b and a respectively, and every
 * other code calls c.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarAction implements Runnable {
    public final int action;
    public final ContentLoadingProgressBar progressBar;

    /**
     * The action code is fixed at construction, so each instance performs the same operation on
     * every run.
     */
    public ProgressBarAction(final ContentLoadingProgressBar progressBar, final int action) {
        this.action = action;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        final int i2 = action;
        final ContentLoadingProgressBar progressBar = this.progressBar;

        switch (i2) {
            case 0: ContentLoadingProgressBar.d(progressBar); break;
            case 1: ContentLoadingProgressBar.b(progressBar); break;
            case 2: ContentLoadingProgressBar.a(progressBar); break;
            default: ContentLoadingProgressBar.c(progressBar); break;
        }
    }
}
