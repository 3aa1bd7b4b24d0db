/*
 * Reacts to FirebaseApp background state changes for the stored app.
 */
package unnamed;

import com.google.firebase.FirebaseApp;

public final class FirebaseBackgroundListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp app;

    public FirebaseBackgroundListener(final FirebaseApp firebaseApp) {
        this.app = firebaseApp;
    }

    @Override
    public final void onBackgroundStateChanged(final boolean b) {
        // A false argument calls d() on the object from app.h; a true argument only reads
        // FirebaseApp.k and calls getClass() on app.
        if (!b) {
            this.app.h.get().d();
            return;
        }
        final Object k = FirebaseApp.k;
        this.app.getClass();
    }
}
