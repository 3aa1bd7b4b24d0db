/*
 * Wrappers for platform calls found only on newer releases, so each call needs a matching API
 * level. They read SDK extension versions, build a ResourcesLoader and a ResourcesProvider from a
 * table descriptor, and create an in-memory file. They also list past process exit reasons.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;

public final class SystemCompatApi {

	public static int extensionVersion30() {
		return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
	}

	public static int adServicesExtensionVersion() {
		return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
	}

	public static ResourcesLoader newResourcesLoader() {
		return new ResourcesLoader();
	}

	public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
		// The null second argument attaches no asset loader to the provider.
		return ResourcesProvider.loadFromTable(parcelFileDescriptor, null);
	}

	public static void noop() {
	}

	public static FileDescriptor createTempFd() throws ErrnoException {
		// "temp.arsc" only labels the memory-backed file, and flags 0 request no extra options.
		return Os.memfd_create("temp.arsc", 0);
	}

	public static List historicalExitReasons(ActivityManager activityManager) {
		// A null package means the caller's own package; pid 0 matches all processes and a maximum
		// of 0 sets no limit.
		return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
	}

	public static void logExitInfo(ApplicationExitInfo applicationExitInfo) {
		applicationExitInfo.toString();
	}
}
