/*
 * Runnable that passes the stored Context to ProfileInstallerInitializer.b for mode 0 and to
 * ProfileInstallerInitializer.c for any other mode.
 */
package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class ProfileInstallerRunnable implements Runnable {
    public final int mode;
    /**
     * Stored as given, so each run passes the same Context instance.
     */
    public final Context context;

    public ProfileInstallerRunnable(final Context context, final int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ProfileInstallerInitializer.b(this.context);
                break;
            default:
                ProfileInstallerInitializer.c(this.context);
                break;
        }
    }
}
