/*
 * Runnable that runs a wrapped WeakRunnable once, prints and swallows an IllegalStateException or
 * NullPointerException from it, and then disposes the wrapped runnable if it is Disposable.
 * Disposal comes after the catch, so it runs whether the delegate finished or failed with one of
 * those two exceptions; any other exception propagates and skips disposal.
 */
package unnamed;

import de.quadato.common.types.Disposable;
import de.quadato.common.types.WeakRunnable;
import de.quadato.views.maps.MapView;

public final class DisposingRunnable2 implements Runnable {
    public final Runnable delegate;

    public DisposingRunnable2(final WeakRunnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        final Runnable endWait = delegate;
        try {
            // Makes sure MapView is initialized.
            final int stable = MapView.stable;
            endWait.run();
        }
        catch(final IllegalStateException | NullPointerException ex) {
            ex.printStackTrace();
        }
        Disposable disposable;
        if (endWait instanceof Disposable) {
            disposable = (Disposable)(endWait);
            disposable.dispose();
        }
    }
}
