/*
 * Defers a call on a Room MultiInstanceInvalidationClient to one of two static helpers, chosen by
 * the kind given at construction.
 */
package unnamed;

import androidx.room.MultiInstanceInvalidationClient;

public final class InvalidationRunnable implements Runnable {
    public final int kind;
    public final MultiInstanceInvalidationClient client;

    public InvalidationRunnable(MultiInstanceInvalidationClient multiInstanceInvalidationClient, int i) {
        this.kind = i;
        this.client = multiInstanceInvalidationClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 selects a, and every other value selects b.
        switch (this.kind) {
            case 0:
                MultiInstanceInvalidationClient.a(this.client);
                return;
            default:
                MultiInstanceInvalidationClient.b(this.client);
                return;
        }
    }
}
