/*
 * Defers a call on a stored Context to one of two static helpers on AppCompatDelegate, picked by
 * the kind given at construction.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

public final class AppCompatDelegateRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public AppCompatDelegateRunnable(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 goes to b; every other value, negative ones included, goes to a.
        switch (this.kind) {
            case 0:
                AppCompatDelegate.b(this.context);
                return;
            default:
                AppCompatDelegate.a(this.context);
                return;
        }
    }
}
