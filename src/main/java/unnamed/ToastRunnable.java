/*
 * When run, shows the stored message as a long toast through ToastCompat, using the application
 * context.
 */
package unnamed;

import android.widget.Toast;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.ui.toast.ToastCompat;
import de.quadato.smokerapp.core.model.ViewModel;

public final class ToastRunnable implements Runnable {
    public final String message;
    public final int kind;

    public ToastRunnable(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches show the same toast. ToastCompat.makeText takes the duration before the
        // text, unlike Toast.makeText.
        switch (this.kind) {
            case 0:
                ToastCompat.makeText(ApplicationContextProvider.getAppContext(), Toast.LENGTH_LONG, this.message).show();
                return;
            default:
                ViewModel viewModel = ViewModel.instance;
                ToastCompat.makeText(ApplicationContextProvider.getAppContext(), Toast.LENGTH_LONG, this.message).show();
                return;
        }
    }
}
