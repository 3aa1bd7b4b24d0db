/*
 * Thin wrappers over newer platform calls that take typed flag objects, a back-callback priority
 * or a class-typed extra, so callers reach them through one place.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.window.OnBackInvokedDispatcher;

public final class CompatApi {

	/**
	 * Flags of 0 request no extra package information.
	 */
	public static PackageManager.PackageInfoFlags packageInfoFlags() {
		return PackageManager.PackageInfoFlags.of(0L);
	}

	public static PackageManager.ApplicationInfoFlags applicationInfoFlags() {
		return PackageManager.ApplicationInfoFlags.of(128L);
	}

	public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, androidx.appcompat.app.b callback) {
		onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
	}

	public static Object getClientMessenger(Intent intent) {
		// The class-typed lookup yields the Messenger, or null when the extra is missing or of
		// another type.
		return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
	}
}
