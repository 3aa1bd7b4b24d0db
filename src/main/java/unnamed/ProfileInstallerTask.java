/*
 * Runs one of three static calls, chosen by kind, each receiving the stored target, code and arg:
 * kinds 0 and 1 pass the target as a ProfileInstaller.DiagnosticsCallback to ProfileInstaller.b or
 * ProfileInstaller.a, and every other kind passes it as a DeviceProfileWriter to
 * DeviceProfileWriter.a.
 */
package unnamed;

import androidx.profileinstaller.DeviceProfileWriter;
import androidx.profileinstaller.ProfileInstaller;

public final class ProfileInstallerTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;
    public final Object arg;

    /**
     * The constructor takes target, code, kind and arg in that order, which differs from the field
     * order; callers must follow it.
     */
    public ProfileInstallerTask(Object target, int code, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProfileInstaller.b((ProfileInstaller.DiagnosticsCallback)this.target, this.code, this.arg);
                return;
            case 1:
                ProfileInstaller.a((ProfileInstaller.DiagnosticsCallback)this.target, this.code, this.arg);
                return;
            default:
                DeviceProfileWriter.a((DeviceProfileWriter)this.target, this.code, this.arg);
        }
    }
}
